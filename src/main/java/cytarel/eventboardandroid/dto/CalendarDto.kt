/*
 * Holds one calendar parsed by Gson, with the snake_case timestamp keys renamed; only identifier
 * has no default value.
 */
package cytarel.eventboardandroid.dto

import com.google.gson.annotations.SerializedName

data class CalendarDto(
    val id: Long = 0,
    val color: String? = null,
    val identifier: String,
    val name: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
    val type: String? = null
)
