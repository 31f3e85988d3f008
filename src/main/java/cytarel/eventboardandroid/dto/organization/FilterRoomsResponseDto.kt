/*
 * Wraps one page of filtered rooms with its Meta and exposes both through PaginatedData, so
 * generic paging code can read them.
 */
package cytarel.eventboardandroid.dto.organization

import com.google.gson.annotations.SerializedName
import cytarel.eventboardandroid.models.Meta
import cytarel.eventboardandroid.networking.PaginatedData

data class FilterRoomsResponseDto(
    @SerializedName("rooms")
    val roomList: List<FilterRoomDto>,

    @SerializedName("meta")
    val meta: Meta
) : PaginatedData<FilterRoomDto> {
    /**
     * Both overrides just forward to the Gson-mapped fields.
     */
    override val metaData: Meta
        get() = meta

    override val items: List<FilterRoomDto>
        get() = roomList
}
