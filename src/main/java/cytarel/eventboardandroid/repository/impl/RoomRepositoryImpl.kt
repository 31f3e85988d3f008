/*
 * Turns room, availability and settings API responses into domain room lists through injected
 * mappers, and returns each result as an RxJava Single. Calling createRequestRoomModelSingle with
 * isDeviceRoom true is the only way deviceRoomInfo, buildingId and campusId get set.
 * isMapsEnabled, getDeviceFloor and the building availability query read those values, so running
 * the building query first leaves buildingId at 0. The building and floor queries combine room
 * data with default settings from deviceApi, and both drop group-restricted rooms.
 */
package cytarel.eventboardandroid.repository.impl

import cytarel.eventboardandroid.domain.organization.FilterRoom
import cytarel.eventboardandroid.domain.organization.Floor
import cytarel.eventboardandroid.domain.organization.Room
import cytarel.eventboardandroid.domain.organization.RoomInfo
import cytarel.eventboardandroid.domain.organization.RoomResource
import cytarel.eventboardandroid.dto.organization.FilterRoomsResponseDto
import cytarel.eventboardandroid.dto.organization.RoomModelDto
import cytarel.eventboardandroid.dto.organization.RoomResourceDto
import cytarel.eventboardandroid.dto.settings.SettingsDto
import cytarel.eventboardandroid.mapper.RoomsResponseDtoToDomainMapper
import cytarel.eventboardandroid.mapper.SettingsDtoToDomainMapper
import cytarel.eventboardandroid.mapper.common.Mapper
import cytarel.eventboardandroid.models.availabilityModels.SpaceAvailability
import cytarel.eventboardandroid.repository.RoomRepository
import cytarel.eventboardandroid.sync.AuthDeviceAPI
import cytarel.eventboardandroid.sync.DeviceAPI
import cytarel.eventboardandroid.sync.SchedulerProvider
import cytarel.eventboardandroid.utilities.getPaginatedData
import io.reactivex.Observable
import io.reactivex.Single
import org.joda.time.DateTime
import java.util.Calendar
import java.util.concurrent.TimeUnit

class RoomRepositoryImpl(private val api: AuthDeviceAPI,
                         private val deviceApi: DeviceAPI,
                         private val schedulerProvider: SchedulerProvider,
                         private val roomsResponseDtoToDomainMapper: RoomsResponseDtoToDomainMapper,
                         private val filterRoomsResponseDtoToDomainMapper: Mapper<FilterRoomsResponseDto, List<FilterRoom>>,
                         private val roomModelDtoToDomainMapper: Mapper<RoomModelDto, Room>,
                         private val settingsDtoToDomainMapper: SettingsDtoToDomainMapper,
                         private val roomResourceDtoToDomainMapper: Mapper<RoomResourceDto, RoomResource>) : RoomRepository {

    /**
     * Free rooms for one start time over windows of 15, 30 and 60 minutes, in that order.
     */
    class RoomListResult(val roomList15: List<RoomInfo>,
                         val roomList30: List<RoomInfo>,
                         val roomList60: List<RoomInfo>)

    override var deviceRoomInfo: RoomInfo? = null

    override var buildingId: Long = 0L
    override var campusId: Long = 0L

    /**
     * A null deviceRoomInfo, room or floor gives true, since null never equals 0L; only a
     * mapDataId of exactly 0 gives false.
     */
    override fun isMapsEnabled(): Boolean = !(deviceRoomInfo?.room?.floor?.mapDataId == 0L)

    override fun getDeviceFloor(): Floor? = deviceRoomInfo?.room?.floor

    override fun requestRoomResources(roomId: Long): Single<List<RoomResource>> =
        api.requestRoomResources(roomId)
            .map { it.roomResources.map(roomResourceDtoToDomainMapper::map) }

    /**
     * Both requests must succeed, because an error from either fails the zipped Single. The room's
     * own settings are mapped together with the defaults, and the result is delivered on the UI
     * scheduler.
     */
    override fun createRequestRoomModelSingle(roomId: Long, isDeviceRoom: Boolean): Single<RoomInfo> =
            Single.zip(api.requestRoomModel(roomId),
                    deviceApi.requestDefaultSettings(),
                    { room, defaultSetting -> room to defaultSetting })
                    .map { (room, defaultSetting) ->
                        val result = RoomInfo(
                                room = roomModelDtoToDomainMapper.map(room),
                                settings = settingsDtoToDomainMapper.map(room.room.settings, defaultSetting.settings))
                        // Only the device's own room is cached, so lookups with isDeviceRoom false
                        // leave the device state untouched.
                        if (isDeviceRoom) {
                            deviceRoomInfo = result
                        }
                        if (isDeviceRoom) {
                            // If buildingList is null or empty, buildingId and campusId keep their
                            // previous values.
                            room.buildingList?.firstOrNull()?.let {
                                buildingId = it.id
                                campusId = it.campusId
                            }
                        }
                        return@map result
                    }
                    .observeOn(schedulerProvider.uiScheduler)

    override fun getAvailableRoomsByFloorId(floorId: Long): Single<List<FilterRoom>> {
        val calendar = Calendar.getInstance()
        // Start and end are the same second, so the query asks for rooms free at this moment.
        val timeStampInSeconds = calendar.timeInMillis / 1000

        // Each page maps to a list of FilterRoom, and the lists are flattened into one.
        return getPaginatedData { api.getFreeRoomsPerFloor(floorId, timeStampInSeconds, timeStampInSeconds, it) }
                .map { it.flatMap(filterRoomsResponseDtoToDomainMapper::map) }
    }

    /**
     * Default settings are fetched once and shared by the three window queries, which are zipped,
     * so any failure fails the whole result.
     */
    override fun getAvailableRoomsForCurrentBuilding(startDate: Long): Single<RoomListResult> =
        deviceApi.requestDefaultSettings()
            .flatMap { defaultSettingsDto ->
                Single.zip(getAvailableRoomsForCurrentBuilding(defaultSettingsDto.settings, startDate, MINUTES_15),
                    getAvailableRoomsForCurrentBuilding(defaultSettingsDto.settings, startDate, MINUTES_30),
                    getAvailableRoomsForCurrentBuilding(defaultSettingsDto.settings, startDate, MINUTES_60),
                    { roomList15, roomList30, roomList60 ->
                        RoomListResult(roomList15, roomList30, roomList60)
                    })
            }

    /**
     * startDate and minutes are both in seconds, so a startDate of 1000 with MINUTES_15 asks for
     * the window 1000 to 1900; buildingId comes from createRequestRoomModelSingle.
     */
    private fun getAvailableRoomsForCurrentBuilding(
        defaultSettingsDto: SettingsDto,
        startDate: Long,
        minutes: Long
    ): Single<List<RoomInfo>> =
        getPaginatedData { api.requestRoomAvailability(buildingId, startDate, startDate + minutes, it) }
            .map {
                // A restricted room with a null or empty group list is kept; only one with at
                // least one group id is dropped.
                it.flatMap { dto ->
                    // Skip rooms whose booking is restricted to specific groups
                    roomsResponseDtoToDomainMapper.map(dto, defaultSettingsDto).filter { room ->
                        !(room.room.isBookingRestricted && !room.room.bookingRestrictedGroupIds.isNullOrEmpty())
                    }
                }
            }

    /**
     * Loads every room on the floor, requests their availability in batches and pairs each room
     * with its entry. A null range bound is sent as null, and a non-null bound is converted from
     * milliseconds to seconds.
     */
    override fun getAllSpacesWithAvailability(floorId: Int, rangeStartAtSec: DateTime?, rangeEndAtSec: DateTime?): Single<List<SpaceAvailability>> {
        return getPaginatedData {
            api.requestRoomModelsByFloor(floorId, it)
        }.zipWith(deviceApi.requestDefaultSettings()) { rooms, defaultSettingsDto ->
            rooms.flatMap {
                roomsResponseDtoToDomainMapper.map(it, defaultSettingsDto.settings)
                    .filter { room ->
                        !(room.room.isBookingRestricted && !room.room.bookingRestrictedGroupIds.isNullOrEmpty())
                    }
            }
        }
            .map {
                // Keeps each availability request to at most 50 ids: 120 rooms become batches of
                // 50, 50 and 20, giving three requests.
                it.chunked(MAX_AVAILABILITY_RESULTS)
            }
            .flatMap { roomsList ->
                Observable.fromIterable(roomsList).flatMapSingle { rooms ->
                    api.getAvailability(
                        rooms.map { it.room.id },
                        rangeStartAtSec?.millis?.let { TimeUnit.MILLISECONDS.toSeconds(it) },
                        rangeEndAtSec?.millis?.let { TimeUnit.MILLISECONDS.toSeconds(it) }
                    ).map { spaceAvailabilityResponse ->
                        rooms.map {
                            // A room with no matching roomId in the response gets a null
                            // availability.
                            SpaceAvailability(
                                it,
                                spaceAvailabilityResponse.spacesAvailability.firstOrNull { availability ->
                                    availability.roomId == it.room.id
                                }
                            )
                        }
                    }
                }.toList().map {
                    // flatMapSingle merges batches as they complete, so the flattened list follows
                    // completion order, not necessarily room order, and one failed batch fails the
                    // whole Single.
                    it.flatten()
                }
            }
    }

    companion object {
        /**
         * Upper bound on room ids per getAvailability call.
         */
        private const val MAX_AVAILABILITY_RESULTS = 50
        // Durations in seconds
        private const val MINUTES_15 = 60L * 15L
        private const val MINUTES_30 = 60L * 30L
        private const val MINUTES_60 = 60L * 60L
    }
}
