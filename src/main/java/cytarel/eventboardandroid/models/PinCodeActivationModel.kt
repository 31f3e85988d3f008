/*
 * Gson model of a JSON body whose "token" object holds a required "key". The "created", "id" and
 * "device" fields default to null when absent.
 */
package cytarel.eventboardandroid.models

import com.google.gson.annotations.SerializedName

class PinCodeActivationModel (@SerializedName("token") var token: Token){
    class Token(@SerializedName("key")var key:String,
                @SerializedName("created")var created:String? = null,
                @SerializedName("id")var id: Int? = null,
                @SerializedName("device")var device:Int? = null)
}
