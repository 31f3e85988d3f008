/*
 * Maps the JSON "rooms" array to a list of Availability.
 */
package cytarel.eventboardandroid.models.availabilityModels

import com.google.gson.annotations.SerializedName

class AvailabilityResult (
    @SerializedName("rooms")
    val spacesAvailability: List<Availability>
)
