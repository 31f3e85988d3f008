/*
 * Supplies a RoomsResponseDtoToDomainMapper. Unlike the other mapper factories here, its binding
 * is typed as that class itself rather than as a parameterized Mapper. MapperModule builds it from
 * three inputs: a FloorDto-to-Floor mapper, a RoomResourceDto-to-RoomResource mapper and a
 * SettingsDtoToDomainMapper. The factory keeps a provider for each, resolves all three on every
 * get() call, and passes them through the static method to the module, whose result must not be
 * null. Nothing is cached here, so repeated get() calls rebuild the mapper.
 */
package cytarel.eventboardandroid.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cytarel.eventboardandroid.domain.organization.Floor;
import cytarel.eventboardandroid.domain.organization.RoomResource;
import cytarel.eventboardandroid.dto.organization.FloorDto;
import cytarel.eventboardandroid.dto.organization.RoomResourceDto;
import cytarel.eventboardandroid.mapper.RoomsResponseDtoToDomainMapper;
import cytarel.eventboardandroid.mapper.SettingsDtoToDomainMapper;
import cytarel.eventboardandroid.mapper.common.Mapper;

import javax.inject.Provider;

public final class MapperModule_ProvidesRoomsResponseDtoToDomainMapperFactory
    implements Factory<RoomsResponseDtoToDomainMapper> {
  private final MapperModule module;

  private final Provider<Mapper<FloorDto, Floor>> floorDtoToDomainMapperProvider;

  private final Provider<Mapper<RoomResourceDto, RoomResource>>
      roomResourceDtoToDomainMapperProvider;

  /**
   * Provides the settings mapper, the one input this factory takes beyond what the room model
   * mapper factory takes.
   */
  private final Provider<SettingsDtoToDomainMapper> settingsDtoToDomainMapperProvider;

  public MapperModule_ProvidesRoomsResponseDtoToDomainMapperFactory(
      MapperModule module,
      Provider<Mapper<FloorDto, Floor>> floorDtoToDomainMapperProvider,
      Provider<Mapper<RoomResourceDto, RoomResource>> roomResourceDtoToDomainMapperProvider,
      Provider<SettingsDtoToDomainMapper> settingsDtoToDomainMapperProvider) {
    this.module = module;
    this.floorDtoToDomainMapperProvider = floorDtoToDomainMapperProvider;
    this.roomResourceDtoToDomainMapperProvider = roomResourceDtoToDomainMapperProvider;
    this.settingsDtoToDomainMapperProvider = settingsDtoToDomainMapperProvider;
  }

  @Override
  public RoomsResponseDtoToDomainMapper get() {
    // Arguments are evaluated left to right, so the floor, room resource and settings providers
    // are queried in that order. An exception from any of them stops the call before the module is
    // reached.
    return providesRoomsResponseDtoToDomainMapper(
        module,
        floorDtoToDomainMapperProvider.get(),
        roomResourceDtoToDomainMapperProvider.get(),
        settingsDtoToDomainMapperProvider.get());
  }

  public static MapperModule_ProvidesRoomsResponseDtoToDomainMapperFactory create(
      MapperModule module,
      Provider<Mapper<FloorDto, Floor>> floorDtoToDomainMapperProvider,
      Provider<Mapper<RoomResourceDto, RoomResource>> roomResourceDtoToDomainMapperProvider,
      Provider<SettingsDtoToDomainMapper> settingsDtoToDomainMapperProvider) {
    return new MapperModule_ProvidesRoomsResponseDtoToDomainMapperFactory(
        module,
        floorDtoToDomainMapperProvider,
        roomResourceDtoToDomainMapperProvider,
        settingsDtoToDomainMapperProvider);
  }

  public static RoomsResponseDtoToDomainMapper providesRoomsResponseDtoToDomainMapper(
      MapperModule instance,
      Mapper<FloorDto, Floor> floorDtoToDomainMapper,
      Mapper<RoomResourceDto, RoomResource> roomResourceDtoToDomainMapper,
      SettingsDtoToDomainMapper settingsDtoToDomainMapper) {
    // A null from the module surfaces here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.providesRoomsResponseDtoToDomainMapper(
            floorDtoToDomainMapper, roomResourceDtoToDomainMapper, settingsDtoToDomainMapper));
  }
}
