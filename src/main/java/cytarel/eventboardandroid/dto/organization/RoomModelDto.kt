/*
 * Bundles a room with the buildings, floors and room resources sent alongside it in a single
 * Gson-decoded payload.
 */
package cytarel.eventboardandroid.dto.organization

import com.google.gson.annotations.SerializedName

data class RoomModelDto(
    @SerializedName("buildings")
    val buildingList: List<BuildingDto>?,
    @SerializedName("floors")
    val floorList: List<FloorDto>?,
    @SerializedName("room_resources")
    val resourceList: List<RoomResourceDto>?,
    @SerializedName("room")
    val room: RoomDto,
)
