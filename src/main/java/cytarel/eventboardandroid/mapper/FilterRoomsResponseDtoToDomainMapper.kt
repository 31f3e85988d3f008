/*
 * Maps a filter rooms response to a list of domain FilterRoom objects, one per entry in roomList
 * and in the same order, copying id, name, description, capacity and availableFor.
 */
package cytarel.eventboardandroid.mapper

import cytarel.eventboardandroid.domain.organization.FilterRoom
import cytarel.eventboardandroid.dto.organization.FilterRoomsResponseDto
import cytarel.eventboardandroid.mapper.common.Mapper

class FilterRoomsResponseDtoToDomainMapper : Mapper<FilterRoomsResponseDto, List<FilterRoom>> {

    override fun map(input: FilterRoomsResponseDto): List<FilterRoom> {
        return input.roomList.map { roomDto ->
            FilterRoom(
                id = roomDto.id,
                name = roomDto.name,
                description = roomDto.description,
                capacity = roomDto.capacity,
                availableFor = roomDto.availableFor,
            )
        }
    }
}
