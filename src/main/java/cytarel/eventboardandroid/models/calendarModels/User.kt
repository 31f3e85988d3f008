/*
 * Gson model that maps the JSON "users" object to a map of string keys to Long values.
 */
package cytarel.eventboardandroid.models.calendarModels

import com.google.gson.annotations.SerializedName

class User(
    @field:SerializedName("users")
    val user: Map<String, Long>
)
