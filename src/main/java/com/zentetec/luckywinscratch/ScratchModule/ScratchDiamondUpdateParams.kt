/*
 * Holds one nullable coin_win count, which Gson reads and writes under the JSON key coin_win.
 */
package com.zentetec.luckywinscratch.ScratchModule

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ScratchDiamondUpdateParams {

    @SerializedName("coin_win")
    @Expose
    var coin_win: Long? = null

}
