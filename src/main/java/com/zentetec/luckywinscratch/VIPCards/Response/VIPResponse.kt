/*
 * Wraps one VIP card fetch in a status. The companion builds LOADING, SUCCESS or ERROR holders,
 * and only the success holder keeps the Gson-parsed VIPResponse, in response.
 */
package com.zentetec.luckywinscratch.VIPCards.Response

import android.util.Log
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zentetec.luckywinscratch.utils.Status

public class VIPResponse(val status: Status?, val response: VIPResponse?, val error: Throwable?) {
    @SerializedName("data")
    @Expose
    var data: VIPDataList? = null

    @SerializedName("success")
    @Expose
    var success = false


    companion object {

        fun loading(): VIPResponse {

            return VIPResponse(Status.LOADING, null, null)

        }

        /**
         * The parsed body sits in response, so its cards read as result.response?.data?.cards. The
         * holder's own data stays null and its success stays false.
         */
        fun success(data: VIPResponse): VIPResponse {
            Log.e("VIP _ data", "data");
            return VIPResponse(Status.SUCCESS, data, null)
        }

        fun error(error: Throwable): VIPResponse {
            Log.e("VIP _ Err", "Throwable" + error.localizedMessage);
            return VIPResponse(Status.ERROR, null, error)
        }


    }

}
