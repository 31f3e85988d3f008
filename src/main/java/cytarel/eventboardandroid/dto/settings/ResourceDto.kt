/*
 * Holds resource settings, an admin email and its schedules, read from JSON.
 */
package cytarel.eventboardandroid.dto.settings

import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable, so an absent schedules key gives null rather than an empty list.
 */
data class ResourceDto(
    @SerializedName("admin_email")
    val adminEmail: String?,
    @SerializedName("schedules")
    val scheduleList: List<ScheduleDto>?
)
