/*
 * Registers the mappers that convert network DTOs into domain objects, each as a singleton. Dagger
 * matches them by their full generic Mapper<Dto, Domain> type, so changing either type argument in
 * a provider or at an injection site breaks the lookup. Composite mappers receive leaf mappers
 * through this graph rather than building their own. The participant mapper feeds the
 * calendar-reservations mapper. The floor and room-resource mappers feed both room mappers. As a
 * result, each leaf instance is shared by every mapper that uses it.
 */
package cytarel.eventboardandroid.injection.modules

import dagger.Module
import dagger.Provides
import cytarel.eventboardandroid.domain.Participant
import cytarel.eventboardandroid.domain.Reservation
import cytarel.eventboardandroid.domain.broadcast.Broadcast
import cytarel.eventboardandroid.domain.broadcast.CloudFile
import cytarel.eventboardandroid.domain.broadcast.TitleCard
import cytarel.eventboardandroid.domain.organization.FilterRoom
import cytarel.eventboardandroid.domain.organization.Floor
import cytarel.eventboardandroid.domain.organization.Room
import cytarel.eventboardandroid.domain.organization.RoomResource
import cytarel.eventboardandroid.domain.settings.Device
import cytarel.eventboardandroid.dto.CalendarReservationsDto
import cytarel.eventboardandroid.dto.ParticipantDto
import cytarel.eventboardandroid.dto.ReservationBodyDto
import cytarel.eventboardandroid.dto.broadcast.BroadcastScheduleWrapperDto
import cytarel.eventboardandroid.dto.broadcast.CloudFileWrapperDto
import cytarel.eventboardandroid.dto.broadcast.TitleCardWrapperDto
import cytarel.eventboardandroid.dto.organization.FilterRoomsResponseDto
import cytarel.eventboardandroid.dto.organization.FloorDto
import cytarel.eventboardandroid.dto.organization.RoomModelDto
import cytarel.eventboardandroid.dto.organization.RoomResourceDto
import cytarel.eventboardandroid.dto.settings.DeviceConfigModelDto
import cytarel.eventboardandroid.mapper.BroadcastDtoToDomainMapper
import cytarel.eventboardandroid.mapper.CalendarReservationsDtoToDomainMapper
import cytarel.eventboardandroid.mapper.CloudFileDtoToDomainMapper
import cytarel.eventboardandroid.mapper.DeviceDtoToDomainMapper
import cytarel.eventboardandroid.mapper.FilterRoomsResponseDtoToDomainMapper
import cytarel.eventboardandroid.mapper.FloorDtoToDomainMapper
import cytarel.eventboardandroid.mapper.ParticipantDtoToDomainMapper
import cytarel.eventboardandroid.mapper.ReservationBodyDtoToDomainMapper
import cytarel.eventboardandroid.mapper.RoomModelDtoToDomainMapper
import cytarel.eventboardandroid.mapper.RoomResourceDtoToDomainMapper
import cytarel.eventboardandroid.mapper.RoomsResponseDtoToDomainMapper
import cytarel.eventboardandroid.mapper.SettingsDtoToDomainMapper
import cytarel.eventboardandroid.mapper.TitleCardDtoToDomainMapper
import cytarel.eventboardandroid.mapper.common.Mapper
import javax.inject.Singleton

/**
 * The first provider, for calendar reservations, turns one CalendarReservationsDto into a list of
 * Reservation objects and delegates each participant to the injected participant mapper.
 */
@Module
class MapperModule {
    /* <API_DtoS> */

    @Provides
    @Singleton
    fun providesCalendarReservationsDtoToDomainMapper(
        participantDtoToDomainMapper: Mapper<ParticipantDto, Participant>
    ): Mapper<CalendarReservationsDto, List<Reservation>> = CalendarReservationsDtoToDomainMapper(
        participantDtoToDomainMapper = participantDtoToDomainMapper
    )

    /**
     * The fully qualified DTO name refers to the same class as the import, so the binding key is
     * Mapper<BroadcastScheduleWrapperDto, List<Broadcast>>.
     */
    @Provides
    @Singleton
    fun providesBroadcastDtoToDomainMapper(): Mapper<cytarel.eventboardandroid.dto.broadcast.BroadcastScheduleWrapperDto, List<Broadcast>> =
        BroadcastDtoToDomainMapper()

    /**
     * Maps a single reservation body to one Reservation, unlike the calendar mapper, which yields
     * a list.
     */
    @Provides
    @Singleton
    fun providesReservationBodyDtoToDomainMapper(): Mapper<ReservationBodyDto, Reservation> =
        ReservationBodyDtoToDomainMapper()

    /**
     * Title-card and cloud-file mappers each turn their wrapper DTO into one domain object.
     */
    @Provides
    @Singleton
    fun providesTitleCardDtoToDomainMapper(): Mapper<cytarel.eventboardandroid.dto.broadcast.TitleCardWrapperDto, TitleCard> =
        TitleCardDtoToDomainMapper()

    @Provides
    @Singleton
    fun providesCloudFileDtoToDomainMapper(): Mapper<cytarel.eventboardandroid.dto.broadcast.CloudFileWrapperDto, CloudFile> =
        CloudFileDtoToDomainMapper()

    /**
     * This floor mapper is shared by both room mappers below.
     */
    @Provides
    @Singleton
    fun providesFloorDtoToDomainMapper(): Mapper<FloorDto, Floor> = FloorDtoToDomainMapper()

    @Provides
    @Singleton
    fun providesRoomResourceDtoToDomainMapper(): Mapper<RoomResourceDto, RoomResource> =
        RoomResourceDtoToDomainMapper()

    /**
     * This binding is keyed by the concrete RoomsResponseDtoToDomainMapper class, not by a Mapper
     * interface type. Its settings dependency is likewise requested by concrete class, so
     * consumers must ask for these exact class types.
     */
    @Provides
    @Singleton
    fun providesRoomsResponseDtoToDomainMapper(
        floorDtoToDomainMapper: Mapper<FloorDto, Floor>,
        roomResourceDtoToDomainMapper: Mapper<RoomResourceDto, RoomResource>,
        settingsDtoToDomainMapper: SettingsDtoToDomainMapper
    ): RoomsResponseDtoToDomainMapper = RoomsResponseDtoToDomainMapper(
        floorDtoToDomainMapper = floorDtoToDomainMapper,
        roomResourceDtoToDomainMapper = roomResourceDtoToDomainMapper,
        settingsDtoToDomainMapper = settingsDtoToDomainMapper
    )

    /**
     * Produces a list of FilterRoom from one response DTO.
     */
    @Provides
    @Singleton
    fun providesFilterRoomsResponseDtoToDomainMapper(): Mapper<FilterRoomsResponseDto, List<FilterRoom>> =
        FilterRoomsResponseDtoToDomainMapper()

    /**
     * Reuses the same floor and room-resource singletons as the rooms-response mapper, so both map
     * nested floors and resources the same way.
     */
    @Provides
    @Singleton
    fun providesRoomModelDtoToDomainMapper(
        floorDtoToDomainMapper: Mapper<FloorDto, Floor>,
        roomResourceDtoToDomainMapper: Mapper<RoomResourceDto, RoomResource>
    ): Mapper<RoomModelDto, Room> = RoomModelDtoToDomainMapper(
        floorDtoToDomainMapper = floorDtoToDomainMapper,
        roomResourceDtoToDomainMapper = roomResourceDtoToDomainMapper
    )

    /**
     * Requested both by consumers directly and by the calendar-reservations provider at the top.
     */
    @Provides
    @Singleton
    fun providesParticipantDtoToDomainMapper(): Mapper<ParticipantDto, Participant> =
        ParticipantDtoToDomainMapper()

    /**
     * The device config DTO maps to the domain Device type that settings code consumes.
     */
    @Provides
    @Singleton
    fun providesDeviceDtoToDomainMapper(): Mapper<DeviceConfigModelDto, Device> =
        DeviceDtoToDomainMapper()

    /* </API_DtoS> */
}
