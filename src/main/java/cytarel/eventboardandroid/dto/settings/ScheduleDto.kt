/*
 * Holds one schedule entry with its days and its start and end times.
 */
package cytarel.eventboardandroid.dto.settings

import com.google.gson.annotations.SerializedName

/**
 * These fields are non-null in Kotlin, but Gson fills them by reflection and does not enforce
 * that.
 */
data class ScheduleDto(
    @SerializedName("days")
    val dayList: List<String>,
    @SerializedName("start_time")
    val startTime: Long,
    @SerializedName("end_time")
    val endTime: Long
)
