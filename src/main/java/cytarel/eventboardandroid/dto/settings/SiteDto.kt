/*
 * Gson-mapped site settings; periodic_queries stays null when the JSON omits it.
 */
package cytarel.eventboardandroid.dto.settings

import com.google.gson.annotations.SerializedName

data class SiteDto(
    @SerializedName("periodic_queries")
    val periodicQueries: PeriodicQueriesDto? = null
)
