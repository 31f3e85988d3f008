/*
 * Pairs one device with its room list, as read from a single JSON device configuration payload.
 */
package cytarel.eventboardandroid.dto.settings

import com.google.gson.annotations.SerializedName
import cytarel.eventboardandroid.dto.organization.RoomDto

data class DeviceConfigModelDto(
    @SerializedName("device")
    val device: DeviceDto,
    @SerializedName("rooms")
    val roomList: List<RoomDto>
)
