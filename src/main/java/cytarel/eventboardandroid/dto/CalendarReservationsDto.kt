/*
 * Carries one page of a calendar's reservations, their participants and paging Meta, all parsed by
 * Gson from JSON keys.
 */
package cytarel.eventboardandroid.dto

import com.google.gson.annotations.SerializedName
import cytarel.eventboardandroid.models.Meta
import cytarel.eventboardandroid.networking.PaginatedData

data class CalendarReservationsDto(
    @SerializedName("reservations")
    val reservations: List<ReservationDto>,
    val participants: List<ParticipantDto>,
    @SerializedName("meta")
    val meta: Meta,
): PaginatedData<ReservationDto> {
    /**
     * Code that takes a PaginatedData reads the page's meta and items through these getters, which
     * return the parsed fields.
     */
    override val metaData: Meta
        get() = meta

    override val items: List<ReservationDto>
        get() = reservations
}
