/*
 * Supplies the FloorDto-to-Floor mapper from MapperModule. On every call, get() delegates to the
 * static method, which invokes the module and throws a NullPointerException if the result is null.
 * The room model and rooms response factories take a mapper of this same type as a dependency.
 */
package cytarel.eventboardandroid.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cytarel.eventboardandroid.domain.organization.Floor;
import cytarel.eventboardandroid.dto.organization.FloorDto;
import cytarel.eventboardandroid.mapper.common.Mapper;

public final class MapperModule_ProvidesFloorDtoToDomainMapperFactory
    implements Factory<Mapper<FloorDto, Floor>> {
  private final MapperModule module;

  public MapperModule_ProvidesFloorDtoToDomainMapperFactory(MapperModule module) {
    this.module = module;
  }

  @Override
  public Mapper<FloorDto, Floor> get() {
    return providesFloorDtoToDomainMapper(module);
  }

  public static MapperModule_ProvidesFloorDtoToDomainMapperFactory create(MapperModule module) {
    return new MapperModule_ProvidesFloorDtoToDomainMapperFactory(module);
  }

  public static Mapper<FloorDto, Floor> providesFloorDtoToDomainMapper(MapperModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesFloorDtoToDomainMapper());
  }
}
