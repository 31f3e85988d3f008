/*
 * Supplies the mapper that turns a BroadcastScheduleWrapperDto into a List of Broadcast, obtained
 * from MapperModule with no other dependencies. get() delegates to the static method, which
 * callers can also invoke directly with a module. Nothing is cached, so the module method runs on
 * each call.
 */
package cytarel.eventboardandroid.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cytarel.eventboardandroid.domain.broadcast.Broadcast;
import cytarel.eventboardandroid.dto.broadcast.BroadcastScheduleWrapperDto;
import cytarel.eventboardandroid.mapper.common.Mapper;

import java.util.List;

public final class MapperModule_ProvidesBroadcastDtoToDomainMapperFactory
    implements Factory<Mapper<BroadcastScheduleWrapperDto, List<Broadcast>>> {
  private final MapperModule module;

  public MapperModule_ProvidesBroadcastDtoToDomainMapperFactory(MapperModule module) {
    this.module = module;
  }

  @Override
  public Mapper<BroadcastScheduleWrapperDto, List<Broadcast>> get() {
    return providesBroadcastDtoToDomainMapper(module);
  }

  public static MapperModule_ProvidesBroadcastDtoToDomainMapperFactory create(MapperModule module) {
    return new MapperModule_ProvidesBroadcastDtoToDomainMapperFactory(module);
  }

  public static Mapper<BroadcastScheduleWrapperDto, List<Broadcast>>
      providesBroadcastDtoToDomainMapper(MapperModule instance) {
    // Rejects a null mapper with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesBroadcastDtoToDomainMapper());
  }
}
