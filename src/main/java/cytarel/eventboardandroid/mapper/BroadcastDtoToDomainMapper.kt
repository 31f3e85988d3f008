/*
 * Converts a broadcast schedule wrapper into a list of domain Broadcast objects, one per schedule
 * entry, copying each field across.
 */
package cytarel.eventboardandroid.mapper

import cytarel.eventboardandroid.domain.broadcast.Broadcast
import cytarel.eventboardandroid.dto.broadcast.BroadcastScheduleWrapperDto
import cytarel.eventboardandroid.dto.broadcast.endDateTime
import cytarel.eventboardandroid.dto.broadcast.startDateTime
import cytarel.eventboardandroid.mapper.common.Mapper

class BroadcastDtoToDomainMapper : Mapper<BroadcastScheduleWrapperDto, List<Broadcast>> {

    override fun map(input: BroadcastScheduleWrapperDto): List<Broadcast> {
        // A null schedule gives an empty list instead of null, and a null deviceIds on an entry
        // becomes an empty list, so callers never get null for either; startDateTime and
        // endDateTime come from extension properties imported from the dto package.
        return input.schedule?.map { schedule ->
            Broadcast(
                id = schedule.id,
                startDateTime = schedule.startDateTime,
                endDateTime = schedule.endDateTime,
                deviceIds = schedule.deviceIds ?: emptyList(),
                isDismissible = schedule.isDismissible,
                cardId = schedule.cardId,
            )
        } ?: emptyList()
    }
}
