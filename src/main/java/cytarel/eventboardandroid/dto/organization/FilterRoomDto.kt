/*
 * Holds one room from a room filter result, mapped by Gson from snake_case JSON keys.
 */
package cytarel.eventboardandroid.dto.organization

import com.google.gson.annotations.SerializedName

data class FilterRoomDto(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("capacity") val capacity: Int,
    @SerializedName("available_for") val availableFor: Double?,
)
