/*
 * Turns a RoomsResponseDto into one RoomInfo per entry of roomList, keeping list order. For each
 * room it resolves the floor and resources from the response's shared floorList and resourceList,
 * builds a Room, and pairs it with settings mapped from the room's own settings together with the
 * caller's defaultSettings.
 */
package cytarel.eventboardandroid.mapper

import cytarel.eventboardandroid.domain.organization.Floor
import cytarel.eventboardandroid.domain.organization.Room
import cytarel.eventboardandroid.domain.organization.RoomInfo
import cytarel.eventboardandroid.domain.organization.RoomResource
import cytarel.eventboardandroid.dto.organization.FloorDto
import cytarel.eventboardandroid.dto.organization.RoomResourceDto
import cytarel.eventboardandroid.dto.organization.RoomsResponseDto
import cytarel.eventboardandroid.dto.settings.SettingsDto
import cytarel.eventboardandroid.mapper.common.Mapper

class RoomsResponseDtoToDomainMapper(
    private val floorDtoToDomainMapper: Mapper<FloorDto, Floor>,
    private val roomResourceDtoToDomainMapper: Mapper<RoomResourceDto, RoomResource>,
    private val settingsDtoToDomainMapper: SettingsDtoToDomainMapper
) {

    fun map(input: RoomsResponseDto, defaultSettings: SettingsDto): List<RoomInfo> =
        input.roomList.map { roomDto ->
            val floor = input.floorList?.firstOrNull {
                it.id == roomDto.floorId
            }?.let(floorDtoToDomainMapper::map)

            val roomResourceDtoList = roomDto.roomResourceIdList.mapNotNull { roomResourceId ->
                input.resourceList?.firstOrNull { it.id == roomResourceId }
            }
            val roomResourcesList = roomResourceDtoList.map(roomResourceDtoToDomainMapper::map)

            // Arguments are positional, so their order must match Room's constructor; floor and
            // resources go last.
            val room = Room(
                roomDto.id,
                roomDto.floorId,
                roomDto.deviceIdList,
                roomDto.name,
                roomDto.number,
                roomDto.description,
                roomDto.notes,
                roomDto.photoUrl,
                roomDto.capacity,
                roomDto.isPrivate,
                roomDto.licenseId,
                roomDto.calendarName,
                roomDto.calendarId,
                roomDto.type,
                roomDto.createdAt,
                roomDto.updatedAt,
                roomDto.expiresAt,
                roomDto.beacon,
                roomDto.isBookingRestricted,
                roomDto.bookingRestrictedGroupIds,
                floor,
                roomResourcesList
            )
            // How roomDto.settings and defaultSettings combine is decided by
            // SettingsDtoToDomainMapper, not here.
            RoomInfo(room, settingsDtoToDomainMapper.map(roomDto.settings, defaultSettings))
        }
}
