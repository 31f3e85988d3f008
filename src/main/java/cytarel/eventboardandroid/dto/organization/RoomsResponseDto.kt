/*
 * Holds one JSON page of rooms with its paging metadata, plus optional floor and room resource
 * lists.
 */
package cytarel.eventboardandroid.dto.organization

import com.google.gson.annotations.SerializedName
import cytarel.eventboardandroid.models.Meta
import cytarel.eventboardandroid.networking.PaginatedData

data class RoomsResponseDto(
    @SerializedName("rooms")
    val roomList: List<RoomDto>,
    @SerializedName("meta")
    val meta: Meta,
    @SerializedName("floors")
    val floorList: List<FloorDto>?,
    @SerializedName("room_resources")
    val resourceList: List<RoomResourceDto>?
) : PaginatedData<RoomDto> {
    /**
     * Both overrides expose the meta and rooms fields to generic PaginatedData consumers.
     */
    override val metaData: Meta get() = meta

    override val items: List<RoomDto> get() = roomList
}
