/*
 * Gson model holding a "type" string, which defaults to null when not supplied.
 */
package cytarel.eventboardandroid.models.eventChangesModels

import com.google.gson.annotations.SerializedName

data class Change(
    @SerializedName("type")
    val type: String? = null
)
