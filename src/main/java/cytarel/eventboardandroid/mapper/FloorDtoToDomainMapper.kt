/*
 * Copies a floor dto field for field into a domain Floor, including its building id, map data id
 * and room id list, with no conversion or filtering.
 */
package cytarel.eventboardandroid.mapper

import cytarel.eventboardandroid.domain.organization.Floor
import cytarel.eventboardandroid.dto.organization.FloorDto
import cytarel.eventboardandroid.mapper.common.Mapper

class FloorDtoToDomainMapper : Mapper<FloorDto, Floor> {

    override fun map(input: FloorDto): Floor {
        return Floor(
            buildingId = input.buildingId,
            description = input.description,
            id = input.id,
            mapDataId = input.mapDataId,
            name = input.name,
            number = input.number,
            roomIdList = input.roomIdList,
        )
    }

}
