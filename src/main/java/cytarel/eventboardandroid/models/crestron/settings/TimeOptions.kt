/*
 * Gson model holding the "TimeFormat" string, which is null when the key is missing.
 */
package cytarel.eventboardandroid.models.crestron.settings

import com.google.gson.annotations.SerializedName

data class TimeOptions(
        @SerializedName("TimeFormat")
        val timeFormat: String?
)
