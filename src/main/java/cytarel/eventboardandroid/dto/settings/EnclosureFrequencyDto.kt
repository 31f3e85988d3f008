/*
 * Holds per-state enclosure frequencies that Gson reads from JSON.
 */
package cytarel.eventboardandroid.dto.settings

import com.google.gson.annotations.SerializedName

import cytarel.eventboardandroid.domain.settings.Frequency

/**
 * All parameters default to OFF, which gives a no-argument constructor that Gson uses, so a
 * missing key stays OFF.
 */
data class EnclosureFrequencyDto(
    @SerializedName("available")
    val available: Frequency = Frequency.OFF,

    @SerializedName("occupied")
    val occupied: Frequency = Frequency.OFF,

    @SerializedName("check-in")
    val checkIn: Frequency = Frequency.OFF
)
