/*
 * Gson model whose "Device" key leads on to DeviceInfo and TimeOptions.
 */
package cytarel.eventboardandroid.models.crestron.settings

import com.google.gson.annotations.SerializedName

data class SettingsRoot(
    @SerializedName("Device")
    val device: Device?
)
