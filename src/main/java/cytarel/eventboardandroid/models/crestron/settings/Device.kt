/*
 * Gson model grouping the "DeviceInfo" and "TimeOptions" objects; either is null when the JSON
 * lacks it.
 */
package cytarel.eventboardandroid.models.crestron.settings

import com.google.gson.annotations.SerializedName

data class Device(
    @SerializedName("DeviceInfo")
    val deviceInfo: DeviceInfo?,
    @SerializedName("TimeOptions")
    val timeOptions: TimeOptions?
)
