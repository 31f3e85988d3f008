/*
 * Binds the three repository interfaces to their implementations, passing in the Retrofit APIs,
 * the scheduler provider and the DTO-to-domain mappers supplied by other bindings. No method here
 * is scoped, so each injection point gets a new repository instance, while the APIs built in
 * NetModule are singletons and so are shared. Only the room repository receives both the
 * authenticated and the plain device API.
 */
package cytarel.eventboardandroid.injection.modules

import dagger.Module
import dagger.Provides

import cytarel.eventboardandroid.domain.Reservation
import cytarel.eventboardandroid.domain.broadcast.Broadcast
import cytarel.eventboardandroid.domain.broadcast.CloudFile
import cytarel.eventboardandroid.domain.broadcast.TitleCard
import cytarel.eventboardandroid.domain.organization.FilterRoom
import cytarel.eventboardandroid.domain.organization.Room
import cytarel.eventboardandroid.domain.organization.RoomResource
import cytarel.eventboardandroid.dto.CalendarReservationsDto
import cytarel.eventboardandroid.dto.ReservationBodyDto
import cytarel.eventboardandroid.dto.broadcast.BroadcastScheduleWrapperDto
import cytarel.eventboardandroid.dto.broadcast.CloudFileWrapperDto
import cytarel.eventboardandroid.dto.broadcast.TitleCardWrapperDto
import cytarel.eventboardandroid.dto.organization.FilterRoomsResponseDto
import cytarel.eventboardandroid.dto.organization.RoomModelDto
import cytarel.eventboardandroid.dto.organization.RoomResourceDto
import cytarel.eventboardandroid.mapper.RoomsResponseDtoToDomainMapper
import cytarel.eventboardandroid.mapper.SettingsDtoToDomainMapper
import cytarel.eventboardandroid.mapper.common.Mapper
import cytarel.eventboardandroid.repository.BroadcastRepository
import cytarel.eventboardandroid.repository.ReservationRepository
import cytarel.eventboardandroid.repository.RoomRepository
import cytarel.eventboardandroid.repository.impl.BroadcastRepositoryImpl
import cytarel.eventboardandroid.repository.impl.ReservationRepositoryImpl
import cytarel.eventboardandroid.repository.impl.RoomRepositoryImpl
import cytarel.eventboardandroid.sync.AuthDeviceAPI
import cytarel.eventboardandroid.sync.DeviceAPI
import cytarel.eventboardandroid.sync.SchedulerProvider

@Module
class RepositoryModule {

    /**
     * Reservations use AuthDeviceAPI only. One mapper turns a calendar response into a list of
     * reservations, and the other turns a single reservation body into one Reservation.
     */
    @Provides
    fun providesReservationRepository(
        authDeviceAPI: AuthDeviceAPI,
        schedulerProvider: SchedulerProvider,
        calendarReservationsDtoToDomainMapper: Mapper<CalendarReservationsDto, List<Reservation>>,
        reservationBodyDtoToDomainMapper: Mapper<ReservationBodyDto, Reservation>,
    ): ReservationRepository {
        return ReservationRepositoryImpl(
            authDeviceAPI,
            schedulerProvider,
            calendarReservationsDtoToDomainMapper,
            reservationBodyDtoToDomainMapper,
        )
    }

    /**
     * RoomsResponseDtoToDomainMapper and SettingsDtoToDomainMapper are injected as concrete
     * classes, while the other mappers are requested by their Mapper type arguments, so each of
     * those needs a binding with exactly matching generics elsewhere in the graph.
     */
    @Provides
    fun providesRoomRepositoryImpl(
        api: AuthDeviceAPI,
        deviceAPI: DeviceAPI,
        schedulerProvider: SchedulerProvider,
        roomsResponseDtoToDomainMapper: RoomsResponseDtoToDomainMapper,
        filterRoomsResponseDtoToDomainMapper: Mapper<FilterRoomsResponseDto, MutableList<FilterRoom>>,
        roomModelDtoToDomainMapper: Mapper<RoomModelDto, Room>,
        settingsDtoToDomainMapper: SettingsDtoToDomainMapper,
        roomResourceDtoToDomainMapper: Mapper<RoomResourceDto, RoomResource>

    ): RoomRepository {
        // Arguments are passed by position, so their order must follow RoomRepositoryImpl's
        // constructor; the three Mapper parameters differ only in their type arguments.
        return RoomRepositoryImpl(
            api,
            deviceAPI,
            schedulerProvider,
            roomsResponseDtoToDomainMapper,
            filterRoomsResponseDtoToDomainMapper,
            roomModelDtoToDomainMapper,
            settingsDtoToDomainMapper,
            roomResourceDtoToDomainMapper,
        )
    }

    /**
     * Broadcasts take no SchedulerProvider, and schedule, title card and cloud file responses each
     * have their own mapper.
     */
    @Provides
    fun providesBroadcastRepository(
        authDeviceAPI: AuthDeviceAPI,
        broadcastDtoToDomainMapper: Mapper<BroadcastScheduleWrapperDto, List<Broadcast>>,
        titleCardDtoToDomainMapper: Mapper<TitleCardWrapperDto, TitleCard>,
        cloudFileDtoToDomainMapper: Mapper<CloudFileWrapperDto, CloudFile>
    ): BroadcastRepository {
        return BroadcastRepositoryImpl(
            authDeviceAPI,
            broadcastDtoToDomainMapper, titleCardDtoToDomainMapper, cloudFileDtoToDomainMapper
        )
    }
}
