/*
 * Converts a single-reservation response body into a domain Reservation, taking the fields from
 * its nested reservation and a calendar identifier from the calendars list that comes with it.
 */
package cytarel.eventboardandroid.mapper

import cytarel.eventboardandroid.domain.Reservation
import cytarel.eventboardandroid.dto.ReservationBodyDto
import cytarel.eventboardandroid.mapper.common.Mapper
import javax.inject.Inject

class ReservationBodyDtoToDomainMapper @Inject constructor() : Mapper<ReservationBodyDto, Reservation> {

    override fun map(input: ReservationBodyDto): Reservation {
        // Inside with, bare names resolve to the nested reservation while input still means the
        // whole body, and location is written as this.location to read it from the reservation;
        // only the first calendar's identifier is used, and an empty calendars list gives null.
        return with(input.reservation) {
            Reservation(
                id = id,
                allDay = allDay,
                checkedInTime = checkedInTime,
                title = title,
                description = description,
                startsAt = startsAt,
                endsAt = endsAt,
                createdAt = createdAt,
                calendarId = calendarId,
                calendarIdentifier = input.calendars.firstOrNull()?.identifier,
                roomId = roomId,
                identifier = identifier,
                creatorEmail = creatorEmail,
                isPrivate = isPrivate,
                location = this.location,
                isPendingDelete = isPendingDelete,
                canAutoCheckIn = canAutoCheckIn,
                visibility = visibility
            )
        }
    }

}
