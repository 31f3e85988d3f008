/*
 * Fetches broadcast data for the device from the authenticated device API and converts each
 * response DTO into domain objects. Each method is one network call followed by one mapping step,
 * so an error from the call or the mapper ends the Single, and nothing is cached between calls.
 */
package cytarel.eventboardandroid.repository.impl

import cytarel.eventboardandroid.domain.broadcast.Broadcast
import cytarel.eventboardandroid.domain.broadcast.CloudFile
import cytarel.eventboardandroid.domain.broadcast.TitleCard
import cytarel.eventboardandroid.dto.broadcast.BroadcastScheduleWrapperDto
import cytarel.eventboardandroid.dto.broadcast.CloudFileWrapperDto
import cytarel.eventboardandroid.dto.broadcast.TitleCardWrapperDto
import cytarel.eventboardandroid.mapper.common.Mapper
import cytarel.eventboardandroid.repository.BroadcastRepository
import cytarel.eventboardandroid.sync.AuthDeviceAPI
import io.reactivex.Single
import javax.inject.Inject

/**
 * The three mappers are injected by type, one per response wrapper; the schedule mapper turns one
 * wrapper into the whole broadcast list.
 */
class BroadcastRepositoryImpl @Inject constructor(
        private val authDeviceAPI: AuthDeviceAPI,
        private val broadcastDtoToDomainMapper: Mapper<BroadcastScheduleWrapperDto, List<Broadcast>>,
        private val titleCardDtoToDomainMapper: Mapper<TitleCardWrapperDto, TitleCard>,
        private val cloudFileDtoToDomainMapper: Mapper<CloudFileWrapperDto, CloudFile>
) : BroadcastRepository {
    override fun getBroadcastSchedule(deviceId: String): Single<List<Broadcast>> =
            authDeviceAPI.getBroadcastSchedule(deviceId).map { broadcastDtoToDomainMapper.map(it) }

    override fun getTitleCard(id: Long): Single<TitleCard> =
            authDeviceAPI.getTitleCard(id).map { titleCardDtoToDomainMapper.map(it) }

    override fun getCloudFile(id: Long): Single<CloudFile> =
            authDeviceAPI.getCloudFile(id).map { cloudFileDtoToDomainMapper.map(it) }
}
