/*
 * Gson model that reads TimeOptions directly under a "TimeOptions" key, without a Device.
 */
package cytarel.eventboardandroid.models.crestron.settings

import com.google.gson.annotations.SerializedName

data class TimeOptionsWrapper(
    @SerializedName("TimeOptions")
    val timeOptions: TimeOptions?
)
