/*
 * Copies the five fields of a RoomResourceDto into a RoomResource by name, with no lookup, default
 * or conversion, so a field added to either type must be added here.
 */
package cytarel.eventboardandroid.mapper

import cytarel.eventboardandroid.domain.organization.RoomResource
import cytarel.eventboardandroid.dto.organization.RoomResourceDto
import cytarel.eventboardandroid.mapper.common.Mapper

class RoomResourceDtoToDomainMapper :
    Mapper<RoomResourceDto, RoomResource> {
    override fun map(input: RoomResourceDto): RoomResource =
        RoomResource(
            description = input.description,
            id = input.id,
            pngFile = input.pngFile,
            svgFile = input.svgFile,
            name = input.name
        )
}
