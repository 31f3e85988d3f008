/*
 * Builds a RoomRepository by taking one value from each of eight providers and passing them, in a
 * fixed order, to the module's providesRoomRepositoryImpl method. The constructor and create only
 * store the module and the providers, so nothing is resolved until get() runs. The static
 * providesRoomRepositoryImpl serves callers that already hold every dependency and want to skip
 * the providers. Every path ends in the module's own method, which does the actual construction.
 */
package cytarel.eventboardandroid.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cytarel.eventboardandroid.domain.organization.FilterRoom;
import cytarel.eventboardandroid.domain.organization.Room;
import cytarel.eventboardandroid.domain.organization.RoomResource;
import cytarel.eventboardandroid.dto.organization.FilterRoomsResponseDto;
import cytarel.eventboardandroid.dto.organization.RoomModelDto;
import cytarel.eventboardandroid.dto.organization.RoomResourceDto;
import cytarel.eventboardandroid.mapper.RoomsResponseDtoToDomainMapper;
import cytarel.eventboardandroid.mapper.SettingsDtoToDomainMapper;
import cytarel.eventboardandroid.mapper.common.Mapper;
import cytarel.eventboardandroid.repository.RoomRepository;
import cytarel.eventboardandroid.sync.AuthDeviceAPI;
import cytarel.eventboardandroid.sync.DeviceAPI;
import cytarel.eventboardandroid.sync.SchedulerProvider;

import java.util.List;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesRoomRepositoryImplFactory implements Factory<RoomRepository> {
  /**
   * The module whose providesRoomRepositoryImpl builds the repository; it is held here and called
   * only from the static method below.
   */
  private final RepositoryModule module;

  private final Provider<AuthDeviceAPI> apiProvider;

  private final Provider<DeviceAPI> deviceAPIProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<RoomsResponseDtoToDomainMapper> roomsResponseDtoToDomainMapperProvider;

  private final Provider<Mapper<FilterRoomsResponseDto, List<FilterRoom>>> filterRoomsResponseDtoToDomainMapperProvider;

  private final Provider<Mapper<RoomModelDto, Room>> roomModelDtoToDomainMapperProvider;

  private final Provider<SettingsDtoToDomainMapper> settingsDtoToDomainMapperProvider;

  private final Provider<Mapper<RoomResourceDto, RoomResource>> roomResourceDtoToDomainMapperProvider;

  /**
   * Only stores references; no provider is asked for a value here, so creating this factory
   * resolves none of the repository's dependencies.
   */
  public RepositoryModule_ProvidesRoomRepositoryImplFactory(RepositoryModule module,
      Provider<AuthDeviceAPI> apiProvider, Provider<DeviceAPI> deviceAPIProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<RoomsResponseDtoToDomainMapper> roomsResponseDtoToDomainMapperProvider,
      Provider<Mapper<FilterRoomsResponseDto, List<FilterRoom>>> filterRoomsResponseDtoToDomainMapperProvider,
      Provider<Mapper<RoomModelDto, Room>> roomModelDtoToDomainMapperProvider,
      Provider<SettingsDtoToDomainMapper> settingsDtoToDomainMapperProvider,
      Provider<Mapper<RoomResourceDto, RoomResource>> roomResourceDtoToDomainMapperProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.deviceAPIProvider = deviceAPIProvider;
    this.schedulerProvider = schedulerProvider;
    this.roomsResponseDtoToDomainMapperProvider = roomsResponseDtoToDomainMapperProvider;
    this.filterRoomsResponseDtoToDomainMapperProvider = filterRoomsResponseDtoToDomainMapperProvider;
    this.roomModelDtoToDomainMapperProvider = roomModelDtoToDomainMapperProvider;
    this.settingsDtoToDomainMapperProvider = settingsDtoToDomainMapperProvider;
    this.roomResourceDtoToDomainMapperProvider = roomResourceDtoToDomainMapperProvider;
  }

  /**
   * Each call fetches all eight values afresh, in the order api, device API, scheduler, then the
   * five mappers, and delegates to the static method; whether repeated calls share a repository or
   * its parts is decided by the module and those providers, not here.
   */
  @Override
  public RoomRepository get() {
    return providesRoomRepositoryImpl(module, apiProvider.get(), deviceAPIProvider.get(), schedulerProvider.get(), roomsResponseDtoToDomainMapperProvider.get(), filterRoomsResponseDtoToDomainMapperProvider.get(), roomModelDtoToDomainMapperProvider.get(), settingsDtoToDomainMapperProvider.get(), roomResourceDtoToDomainMapperProvider.get());
  }

  /**
   * Same effect as the constructor, kept as a static entry point so the factory can be built
   * without naming the constructor.
   */
  public static RepositoryModule_ProvidesRoomRepositoryImplFactory create(RepositoryModule module,
      Provider<AuthDeviceAPI> apiProvider, Provider<DeviceAPI> deviceAPIProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<RoomsResponseDtoToDomainMapper> roomsResponseDtoToDomainMapperProvider,
      Provider<Mapper<FilterRoomsResponseDto, List<FilterRoom>>> filterRoomsResponseDtoToDomainMapperProvider,
      Provider<Mapper<RoomModelDto, Room>> roomModelDtoToDomainMapperProvider,
      Provider<SettingsDtoToDomainMapper> settingsDtoToDomainMapperProvider,
      Provider<Mapper<RoomResourceDto, RoomResource>> roomResourceDtoToDomainMapperProvider) {
    return new RepositoryModule_ProvidesRoomRepositoryImplFactory(module, apiProvider, deviceAPIProvider, schedulerProvider, roomsResponseDtoToDomainMapperProvider, filterRoomsResponseDtoToDomainMapperProvider, roomModelDtoToDomainMapperProvider, settingsDtoToDomainMapperProvider, roomResourceDtoToDomainMapperProvider);
  }

  /**
   * Takes already resolved dependencies, which lets a caller bypass the providers; the arguments
   * are forwarded unchanged and in the same order to the module method.
   */
  public static RoomRepository providesRoomRepositoryImpl(RepositoryModule instance,
      AuthDeviceAPI api, DeviceAPI deviceAPI, SchedulerProvider schedulerProvider,
      RoomsResponseDtoToDomainMapper roomsResponseDtoToDomainMapper,
      Mapper<FilterRoomsResponseDto, List<FilterRoom>> filterRoomsResponseDtoToDomainMapper,
      Mapper<RoomModelDto, Room> roomModelDtoToDomainMapper,
      SettingsDtoToDomainMapper settingsDtoToDomainMapper,
      Mapper<RoomResourceDto, RoomResource> roomResourceDtoToDomainMapper) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so get() never hands out a null repository.
    return Preconditions.checkNotNullFromProvides(instance.providesRoomRepositoryImpl(api, deviceAPI, schedulerProvider, roomsResponseDtoToDomainMapper, filterRoomsResponseDtoToDomainMapper, roomModelDtoToDomainMapper, settingsDtoToDomainMapper, roomResourceDtoToDomainMapper));
  }
}
