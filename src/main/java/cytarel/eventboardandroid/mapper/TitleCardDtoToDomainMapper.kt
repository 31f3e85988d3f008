/*
 * Unwraps a TitleCardWrapperDto and copies the five fields of its inner title card, unchanged,
 * into a domain TitleCard.
 */
package cytarel.eventboardandroid.mapper

import cytarel.eventboardandroid.domain.broadcast.TitleCard
import cytarel.eventboardandroid.dto.broadcast.TitleCardWrapperDto
import cytarel.eventboardandroid.mapper.common.Mapper

/**
 * Keeps no state, so one instance can serve any number of map calls.
 */
class TitleCardDtoToDomainMapper  : Mapper<TitleCardWrapperDto, TitleCard> {
    override fun map(input: TitleCardWrapperDto): TitleCard {
        return TitleCard(
            id = input.titleCard.id,
            cloudImageId = input.titleCard.cloudImageId,
            company = input.titleCard.company,
            title = input.titleCard.title,
            imageIsFullscreen = input.titleCard.imageIsFullscreen
        )
    }
}
