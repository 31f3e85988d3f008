/*
 * Supplies the mapper from RoomModelDto to Room, which MapperModule builds from two smaller
 * mappers: one for FloorDto to Floor and one for RoomResourceDto to RoomResource. The factory
 * holds a provider for each and resolves them only when get() runs. It then passes them, floor
 * mapper first, to the static method, which calls the module and checks that the result is not
 * null. Each get() repeats the lookups and the module call, so whether the inner mappers are
 * shared is decided by their providers, not here.
 */
package cytarel.eventboardandroid.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cytarel.eventboardandroid.domain.organization.Floor;
import cytarel.eventboardandroid.domain.organization.Room;
import cytarel.eventboardandroid.domain.organization.RoomResource;
import cytarel.eventboardandroid.dto.organization.FloorDto;
import cytarel.eventboardandroid.dto.organization.RoomModelDto;
import cytarel.eventboardandroid.dto.organization.RoomResourceDto;
import cytarel.eventboardandroid.mapper.common.Mapper;

import javax.inject.Provider;

public final class MapperModule_ProvidesRoomModelDtoToDomainMapperFactory
    implements Factory<Mapper<RoomModelDto, Room>> {
  private final MapperModule module;

  /**
   * Provides the floor mapper that is passed as the first module argument.
   */
  private final Provider<Mapper<FloorDto, Floor>> floorDtoToDomainMapperProvider;

  /**
   * Provides the room resource mapper that is passed as the second module argument.
   */
  private final Provider<Mapper<RoomResourceDto, RoomResource>>
      roomResourceDtoToDomainMapperProvider;

  public MapperModule_ProvidesRoomModelDtoToDomainMapperFactory(
      MapperModule module,
      Provider<Mapper<FloorDto, Floor>> floorDtoToDomainMapperProvider,
      Provider<Mapper<RoomResourceDto, RoomResource>> roomResourceDtoToDomainMapperProvider) {
    this.module = module;
    this.floorDtoToDomainMapperProvider = floorDtoToDomainMapperProvider;
    this.roomResourceDtoToDomainMapperProvider = roomResourceDtoToDomainMapperProvider;
  }

  @Override
  public Mapper<RoomModelDto, Room> get() {
    return providesRoomModelDtoToDomainMapper(
        module,
        floorDtoToDomainMapperProvider.get(),
        roomResourceDtoToDomainMapperProvider.get());
  }

  public static MapperModule_ProvidesRoomModelDtoToDomainMapperFactory create(
      MapperModule module,
      Provider<Mapper<FloorDto, Floor>> floorDtoToDomainMapperProvider,
      Provider<Mapper<RoomResourceDto, RoomResource>> roomResourceDtoToDomainMapperProvider) {
    return new MapperModule_ProvidesRoomModelDtoToDomainMapperFactory(
        module, floorDtoToDomainMapperProvider, roomResourceDtoToDomainMapperProvider);
  }

  public static Mapper<RoomModelDto, Room> providesRoomModelDtoToDomainMapper(
      MapperModule instance,
      Mapper<FloorDto, Floor> floorDtoToDomainMapper,
      Mapper<RoomResourceDto, RoomResource> roomResourceDtoToDomainMapper) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.providesRoomModelDtoToDomainMapper(
            floorDtoToDomainMapper, roomResourceDtoToDomainMapper));
  }
}
