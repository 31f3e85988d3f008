/*
 * Turns a calendar reservations response into domain Reservation objects, resolving each
 * reservation's participant ids against the response's shared participant list and converting the
 * matches with the injected participant mapper.
 */
package cytarel.eventboardandroid.mapper

import cytarel.eventboardandroid.domain.Participant
import cytarel.eventboardandroid.domain.Reservation
import cytarel.eventboardandroid.dto.CalendarReservationsDto
import cytarel.eventboardandroid.dto.ParticipantDto
import cytarel.eventboardandroid.mapper.common.Mapper
import javax.inject.Inject

class CalendarReservationsDtoToDomainMapper @Inject constructor(
    val participantDtoToDomainMapper: Mapper<ParticipantDto, Participant>
) : Mapper<CalendarReservationsDto, List<Reservation>> {
    override fun map(input: CalendarReservationsDto): List<Reservation> {
        // The result keeps the order of input.reservations, with one Reservation for each entry.
        return input.reservations.map { reservation ->
            Reservation(
                id = reservation.id,
                allDay = reservation.allDay,
                checkedInTime = reservation.checkedInTime,
                title = reservation.title,
                description = reservation.description,
                startsAt = reservation.startsAt,
                endsAt = reservation.endsAt,
                createdAt = reservation.createdAt,
                calendarId = reservation.calendarId,
                roomId = reservation.roomId,
                identifier = reservation.identifier,
                creatorEmail = reservation.creatorEmail,
                isPrivate = reservation.isPrivate,
                location = reservation.location,
                isPendingDelete = reservation.isPendingDelete,
                canAutoCheckIn = reservation.canAutoCheckIn,
                visibility = reservation.visibility,
                participants = reservation.participantIds.mapNotNull { participantId ->
                    input.participants.firstOrNull { participantId == it.id }?.let {
                        // Participant ids with no matching entry in input.participants are dropped
                        // by mapNotNull, and if several entries share an id only the first is
                        // used; for example ids [1, 2] against participants holding only id 1 give
                        // a single Participant. Each lookup scans the whole participant list.
                        participantDtoToDomainMapper.map(it)
                    }
                }
            )
        }
    }

}
