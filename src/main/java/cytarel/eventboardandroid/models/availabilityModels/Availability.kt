/*
 * Gson model of one room's availability. A missing "is_available" becomes false, and a missing
 * "available_at" becomes an empty string.
 */
package cytarel.eventboardandroid.models.availabilityModels

import com.google.gson.annotations.SerializedName

class Availability (
    @SerializedName("available_at")
    val availableAt:String = "",
    @SerializedName("available_end")
    val availableEnd:String? = null,
    @SerializedName("available_for")
    val availableFor: Float? = null,
    @SerializedName("is_available")
    val isAvailable: Boolean = false,
    @SerializedName("id")
    val roomId: Long? = null
)
