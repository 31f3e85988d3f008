package cytarel.eventboardandroid.dto

import com.google.gson.annotations.SerializedName
import cytarel.eventboardandroid.models.User
import java.util.Date

/**
 * Data Transfer Object for a reservation exchanged with the API
 */
data class ReservationDto(
        @SerializedName("id") val id : Long = 0,
        @SerializedName("all_day") val allDay : Boolean = false,
        @SerializedName("checked_in") val checkedInTime : Double? = null,
        @SerializedName("title") val title : String? = null,
        @SerializedName("description") val description : String = "",
        @SerializedName("starts_at") val startsAt: Long = 0,
        @SerializedName("ends_at") val endsAt: Long = 0,
        @SerializedName("calendar_id") val calendarId: Long = 0,
        @SerializedName("room_id") val roomId : Long = 0,
        @SerializedName("identifier") val identifier : String? = null,
        @SerializedName("creator") val creator : User? = null,
        @SerializedName("creator_email")  val creatorEmail : String? = null,
        @SerializedName("participant_ids") val participantIds : List<Long> = emptyList(),
        @SerializedName("is_private") val isPrivate : Boolean = false,
        @SerializedName("location") val location : String? = null,
        @SerializedName("pending_delete") val isPendingDelete : Boolean = false,
        @SerializedName("source") val source : String? = null,
        @SerializedName("tentative") val tentative : Boolean = false,
        @SerializedName("can_checkin_automatically") val canAutoCheckIn : Boolean = false,
        @SerializedName("visibility") val visibility : String? = null,
        @SerializedName("created_at") val createdAt : Date? = null,
        @SerializedName("updated_at") val updatedAt : Date? = null)
