/*
 * Pairs one reservation with its calendars; calendars is empty when the constructor gets none.
 */
package cytarel.eventboardandroid.dto

import com.google.gson.annotations.SerializedName

data class ReservationBodyDto(
    val reservation: ReservationDto,
    @SerializedName("calendars")
    val calendars: List<CalendarDto> = emptyList()
)
