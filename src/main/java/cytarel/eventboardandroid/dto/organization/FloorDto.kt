/*
 * Describes one floor as Gson reads it, linking to its building, map data and rooms by id.
 */
package cytarel.eventboardandroid.dto.organization

import com.google.gson.annotations.SerializedName

data class FloorDto(
    @SerializedName("building_id") val buildingId: Long,
    @SerializedName("description") val description: String?,
    @SerializedName("id") val id: Long,
    @SerializedName("map_data_id") val mapDataId: Long,
    @SerializedName("name") val name: String,
    @SerializedName("number") val number: Long,
    @SerializedName("room_ids") val roomIdList: List<Long>,
)
