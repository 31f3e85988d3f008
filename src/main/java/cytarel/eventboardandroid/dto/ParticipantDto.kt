/*
 * Holds one participant parsed by Gson; the JSON key checkin_status fills checkInStatus.
 */
package cytarel.eventboardandroid.dto

import com.google.gson.annotations.SerializedName

data class ParticipantDto(
        val id: Long,
        val email: String,
        val name: String,
        @SerializedName("checkin_status")
        val checkInStatus: String,
)
