/*
 * Supplies the mapper from FilterRoomsResponseDto to a List of FilterRoom, built by MapperModule
 * with no further dependencies. get() hands the stored module to the static method, which calls
 * the module and refuses a null result, so no caller of get() receives null. Nothing is kept
 * between calls.
 */
package cytarel.eventboardandroid.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cytarel.eventboardandroid.domain.organization.FilterRoom;
import cytarel.eventboardandroid.dto.organization.FilterRoomsResponseDto;
import cytarel.eventboardandroid.mapper.common.Mapper;

import java.util.List;

public final class MapperModule_ProvidesFilterRoomsResponseDtoToDomainMapperFactory implements
    Factory<Mapper<FilterRoomsResponseDto, List<FilterRoom>>> {

  private final MapperModule module;

  public MapperModule_ProvidesFilterRoomsResponseDtoToDomainMapperFactory(MapperModule module) {
    this.module = module;
  }

  @Override
  public Mapper<FilterRoomsResponseDto, List<FilterRoom>> get() {
    return providesFilterRoomsResponseDtoToDomainMapper(
        module
    );
  }

  public static MapperModule_ProvidesFilterRoomsResponseDtoToDomainMapperFactory create(
      MapperModule module) {
    return new MapperModule_ProvidesFilterRoomsResponseDtoToDomainMapperFactory(module);
  }

  public static Mapper<FilterRoomsResponseDto, List<FilterRoom>> providesFilterRoomsResponseDtoToDomainMapper(
      MapperModule instance
  ) {
    // Throws a NullPointerException when the module returns no mapper.
    return Preconditions.checkNotNullFromProvides(
        instance.providesFilterRoomsResponseDtoToDomainMapper()
    );
  }
}
