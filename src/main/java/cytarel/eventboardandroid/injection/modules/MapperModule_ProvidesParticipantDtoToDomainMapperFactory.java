/*
 * Supplies the ParticipantDto-to-Participant mapper from MapperModule; it has no dependencies of
 * its own. The calendar reservations factory needs a mapper of this type before it can build its
 * own mapper. get() calls the static method each time, and that method passes the module's result
 * through a non-null check.
 */
package cytarel.eventboardandroid.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cytarel.eventboardandroid.domain.Participant;
import cytarel.eventboardandroid.dto.ParticipantDto;
import cytarel.eventboardandroid.mapper.common.Mapper;

public final class MapperModule_ProvidesParticipantDtoToDomainMapperFactory
    implements Factory<Mapper<ParticipantDto, Participant>> {
  private final MapperModule module;

  public MapperModule_ProvidesParticipantDtoToDomainMapperFactory(MapperModule module) {
    this.module = module;
  }

  @Override
  public Mapper<ParticipantDto, Participant> get() {
    return providesParticipantDtoToDomainMapper(module);
  }

  public static MapperModule_ProvidesParticipantDtoToDomainMapperFactory create(
      MapperModule module) {
    return new MapperModule_ProvidesParticipantDtoToDomainMapperFactory(module);
  }

  public static Mapper<ParticipantDto, Participant> providesParticipantDtoToDomainMapper(
      MapperModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesParticipantDtoToDomainMapper());
  }
}
