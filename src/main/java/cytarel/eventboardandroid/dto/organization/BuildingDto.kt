/*
 * Building record read by Gson; zero defaults allow no-argument construction.
 */
package cytarel.eventboardandroid.dto.organization

import com.google.gson.annotations.SerializedName

data class BuildingDto(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("campus_id") val campusId: Long = 0,
)
