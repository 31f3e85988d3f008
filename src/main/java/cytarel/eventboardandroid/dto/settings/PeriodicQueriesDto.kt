/*
 * Holds intervals for the calendar, configuration and ping queries, read from JSON.
 */
package cytarel.eventboardandroid.dto.settings

import com.google.gson.annotations.SerializedName

/**
 * Each interval is a nullable Long and is null when its key is absent.
 */
data class PeriodicQueriesDto(
    @SerializedName("calendar_update")
    val calendarUpdate: Long?,
    @SerializedName("configuration")
    val configuration: Long?,
    @SerializedName("ping")
    val ping: Long?
)
