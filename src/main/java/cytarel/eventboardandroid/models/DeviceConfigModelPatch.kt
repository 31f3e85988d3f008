/*
 * Request body that wraps a DeviceDto under the JSON key "device".
 */
package cytarel.eventboardandroid.models

import com.google.gson.annotations.SerializedName

import cytarel.eventboardandroid.dto.settings.DeviceDto

data class DeviceConfigModelPatch(
    @SerializedName("device")
    val device: DeviceDto
)
