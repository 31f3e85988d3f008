/*
 * Supplies the mapper from DeviceConfigModelDto to Device by asking MapperModule for it on each
 * get() call. The static method can be used directly with a module instance and applies the same
 * non-null check to the result.
 */
package cytarel.eventboardandroid.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cytarel.eventboardandroid.domain.settings.Device;
import cytarel.eventboardandroid.dto.settings.DeviceConfigModelDto;
import cytarel.eventboardandroid.mapper.common.Mapper;

public final class MapperModule_ProvidesDeviceDtoToDomainMapperFactory
    implements Factory<Mapper<DeviceConfigModelDto, Device>> {
  private final MapperModule module;

  public MapperModule_ProvidesDeviceDtoToDomainMapperFactory(MapperModule module) {
    this.module = module;
  }

  @Override
  public Mapper<DeviceConfigModelDto, Device> get() {
    return providesDeviceDtoToDomainMapper(module);
  }

  public static MapperModule_ProvidesDeviceDtoToDomainMapperFactory create(MapperModule module) {
    return new MapperModule_ProvidesDeviceDtoToDomainMapperFactory(module);
  }

  public static Mapper<DeviceConfigModelDto, Device> providesDeviceDtoToDomainMapper(
      MapperModule instance) {
    // A null from the module method becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesDeviceDtoToDomainMapper());
  }
}
