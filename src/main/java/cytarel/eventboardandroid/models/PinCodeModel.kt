/*
 * Gson model of a "pincode" JSON object. Every field is nullable, so any key missing from the JSON
 * stays null.
 */
package cytarel.eventboardandroid.models

import com.google.gson.annotations.SerializedName

class PinCodeModel (@SerializedName("pincode") var pincode: Pincode){

    class Pincode(@SerializedName("expire_in_seconds")var expireInSeconds:Int? = null, @SerializedName("code")var code:Int? = null,@SerializedName("enabled")var enabled: Boolean? = null, @SerializedName("poll_secs")var pollSecs: Int? = null)
}
