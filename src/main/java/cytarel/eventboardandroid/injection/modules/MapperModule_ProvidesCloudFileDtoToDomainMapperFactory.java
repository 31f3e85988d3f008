/*
 * Supplies the mapper from CloudFileWrapperDto to CloudFile, taken from MapperModule with no other
 * bindings needed. get() and the static providesCloudFileDtoToDomainMapper follow the same path,
 * and the module method is called again on every request.
 */
package cytarel.eventboardandroid.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cytarel.eventboardandroid.domain.broadcast.CloudFile;
import cytarel.eventboardandroid.dto.broadcast.CloudFileWrapperDto;
import cytarel.eventboardandroid.mapper.common.Mapper;

public final class MapperModule_ProvidesCloudFileDtoToDomainMapperFactory
    implements Factory<Mapper<CloudFileWrapperDto, CloudFile>> {
  private final MapperModule module;

  public MapperModule_ProvidesCloudFileDtoToDomainMapperFactory(MapperModule module) {
    this.module = module;
  }

  @Override
  public Mapper<CloudFileWrapperDto, CloudFile> get() {
    return providesCloudFileDtoToDomainMapper(module);
  }

  public static MapperModule_ProvidesCloudFileDtoToDomainMapperFactory create(MapperModule module) {
    return new MapperModule_ProvidesCloudFileDtoToDomainMapperFactory(module);
  }

  public static Mapper<CloudFileWrapperDto, CloudFile> providesCloudFileDtoToDomainMapper(
      MapperModule instance) {
    // Throws a NullPointerException so that a null mapper never enters the graph.
    return Preconditions.checkNotNullFromProvides(instance.providesCloudFileDtoToDomainMapper());
  }
}
