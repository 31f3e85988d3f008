package cytarel.eventboardandroid.mapper

import cytarel.eventboardandroid.domain.broadcast.Broadcast
import cytarel.eventboardandroid.dto.broadcast.BroadcastScheduleWrapperDto
import cytarel.eventboardandroid.dto.broadcast.getEndDateTime
import cytarel.eventboardandroid.dto.broadcast.getStartDateTime
import cytarel.eventboardandroid.mapper.common.Mapper

class BroadcastDtoToDomainMapper : Mapper<BroadcastScheduleWrapperDto, List<Broadcast>> {

    override fun map(input: BroadcastScheduleWrapperDto): List<Broadcast> {
        // A missing schedule gives an empty list. Null deviceIds become an empty list, so callers
        // never see null.
        return input.schedule?.map { schedule ->
            Broadcast(
                id = schedule.id,
                startDate = schedule.getStartDateTime(),
                endDate = schedule.getEndDateTime(),
                deviceIds = schedule.deviceIds ?: emptyList(),
                isDismissible = schedule.isDismissible,
                cardId = schedule.cardId,
            )
        } ?: emptyList()
    }
}
