/*
 * Holds the reply of the extra-win update request, which carries only the JSON success flag, plus
 * companion factories that tag a wrapper with LOADING, SUCCESS (keeping the parsed reply in
 * response) or ERROR (keeping the Throwable).
 */
package com.zentetec.luckywinscratch.ScratchModule.ExtraWin.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentetec.luckywinscratch.utils.Status

class ScratchExtraWinUpdate(val status: Status?, val response: ScratchExtraWinUpdate?, val error: Throwable?) {
    @Expose
    @SerializedName("success")
    var success = false

    companion object {
        fun loading(): ScratchExtraWinUpdate {
            return ScratchExtraWinUpdate(Status.LOADING, null, null)
        }

        fun success(data: ScratchExtraWinUpdate): ScratchExtraWinUpdate {
            return ScratchExtraWinUpdate(Status.SUCCESS, data, null)
        }

        /**
         * This error factory takes a non-null Throwable, so callers must have an exception in
         * hand.
         */
        fun error(error: Throwable): ScratchExtraWinUpdate {
            return ScratchExtraWinUpdate(Status.ERROR, null, error)
        }
    }

}
