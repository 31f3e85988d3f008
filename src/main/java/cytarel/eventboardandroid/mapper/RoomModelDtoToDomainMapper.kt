/*
 * Converts a RoomModelDto, which holds one room plus optional floor and resource lists, into a
 * domain Room. The room's floor and resources are found in those lists by id, converted through
 * the two injected mappers, and passed as the last two constructor arguments.
 */
package cytarel.eventboardandroid.mapper

import cytarel.eventboardandroid.domain.organization.Floor
import cytarel.eventboardandroid.domain.organization.Room
import cytarel.eventboardandroid.domain.organization.RoomResource
import cytarel.eventboardandroid.dto.organization.FloorDto
import cytarel.eventboardandroid.dto.organization.RoomModelDto
import cytarel.eventboardandroid.dto.organization.RoomResourceDto
import cytarel.eventboardandroid.mapper.common.Mapper

class RoomModelDtoToDomainMapper(
    private val floorDtoToDomainMapper: Mapper<FloorDto, Floor>,
    private val roomResourceDtoToDomainMapper: Mapper<RoomResourceDto, RoomResource>
) : Mapper<RoomModelDto, Room> {
    override fun map(input: RoomModelDto): Room {
        // A null floorList or no matching id leaves floor null; with duplicate ids the first match
        // wins.
        val floor = input.floorList?.firstOrNull {
            it.id == input.room.floorId
        }?.let(floorDtoToDomainMapper::map)

        // Ids with no matching resource are dropped, and a null resourceList gives an empty list;
        // order follows the ids, so ids [3, 1] give resource 3 then 1.
        val roomResourceDtoList = input.room.roomResourceIdList.mapNotNull { roomResourceId ->
            input.resourceList?.firstOrNull { it.id == roomResourceId }
        }

        val roomResourcesList = roomResourceDtoList.map(roomResourceDtoToDomainMapper::map)

        // Arguments are positional, so their order must match Room's constructor.
        return input.room.run {
            Room(
                id,
                floorId,
                deviceIdList,
                name,
                number,
                description,
                notes,
                photoUrl,
                capacity,
                isPrivate,
                licenseId,
                calendarName,
                calendarId,
                type,
                createdAt,
                updatedAt,
                expiresAt,
                beacon,
                isBookingRestricted,
                bookingRestrictedGroupIds,
                floor,
                roomResourcesList
            )
        }
    }
}
