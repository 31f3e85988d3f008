/*
 * Gson model for the device's "MacAddress" and "SerialNumber" strings, each null if the JSON omits
 * it.
 */
package cytarel.eventboardandroid.models.crestron.settings

import com.google.gson.annotations.SerializedName

data class DeviceInfo(
        @SerializedName("MacAddress")
        val macAddress: String?,
        @SerializedName("SerialNumber")
        val serialNumber: String?

)
