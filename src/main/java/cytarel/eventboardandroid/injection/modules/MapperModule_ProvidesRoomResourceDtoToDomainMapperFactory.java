/*
 * Supplies the RoomResourceDto-to-RoomResource mapper from MapperModule with no dependencies. The
 * room model and rooms response factories both take a mapper of this type as input. get() calls
 * the static method each time, and that method returns the module's result only if it is not null.
 */
package cytarel.eventboardandroid.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cytarel.eventboardandroid.domain.organization.RoomResource;
import cytarel.eventboardandroid.dto.organization.RoomResourceDto;
import cytarel.eventboardandroid.mapper.common.Mapper;

public final class MapperModule_ProvidesRoomResourceDtoToDomainMapperFactory
    implements Factory<Mapper<RoomResourceDto, RoomResource>> {
  private final MapperModule module;

  public MapperModule_ProvidesRoomResourceDtoToDomainMapperFactory(MapperModule module) {
    this.module = module;
  }

  @Override
  public Mapper<RoomResourceDto, RoomResource> get() {
    return providesRoomResourceDtoToDomainMapper(module);
  }

  public static MapperModule_ProvidesRoomResourceDtoToDomainMapperFactory create(
      MapperModule module) {
    return new MapperModule_ProvidesRoomResourceDtoToDomainMapperFactory(module);
  }

  public static Mapper<RoomResourceDto, RoomResource> providesRoomResourceDtoToDomainMapper(
      MapperModule instance) {
    // Throws a NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(
        instance.providesRoomResourceDtoToDomainMapper());
  }
}
