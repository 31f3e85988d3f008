/*
 * Converts a participant dto into a domain Participant by copying its id, name, email and check-in
 * status unchanged; it fits the Mapper<ParticipantDto, Participant> type that the calendar
 * reservations mapper takes.
 */
package cytarel.eventboardandroid.mapper

import cytarel.eventboardandroid.domain.Participant
import cytarel.eventboardandroid.dto.ParticipantDto
import cytarel.eventboardandroid.mapper.common.Mapper

class ParticipantDtoToDomainMapper : Mapper<ParticipantDto, Participant> {
    override fun map(input: ParticipantDto): Participant {
        return Participant(
            id = input.id,
            name = input.name,
            email = input.email,
            checkInStatus = input.checkInStatus
        )
    }
}
