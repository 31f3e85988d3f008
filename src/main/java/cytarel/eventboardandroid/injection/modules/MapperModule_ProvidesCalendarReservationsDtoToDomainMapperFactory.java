/*
 * Supplies the mapper from CalendarReservationsDto to a List of Reservation, which depends on a
 * participant mapper. get() first resolves that mapper from its provider, then passes it through
 * the static method to MapperModule.providesCalendarReservationsDtoToDomainMapper, and null-checks
 * the result. Each get() call repeats both steps, so whether the participant mapper is shared
 * depends on how its own provider is scoped.
 */
package cytarel.eventboardandroid.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cytarel.eventboardandroid.domain.Participant;
import cytarel.eventboardandroid.domain.Reservation;
import cytarel.eventboardandroid.dto.CalendarReservationsDto;
import cytarel.eventboardandroid.dto.ParticipantDto;
import cytarel.eventboardandroid.mapper.common.Mapper;

import java.util.List;

import javax.inject.Provider;

public final class MapperModule_ProvidesCalendarReservationsDtoToDomainMapperFactory
    implements Factory<Mapper<CalendarReservationsDto, List<Reservation>>> {
  private final MapperModule module;

  /**
   * Source of the ParticipantDto-to-Participant mapper that the reservation mapper is built with.
   * It is resolved only when get() runs, not at construction.
   */
  private final Provider<Mapper<ParticipantDto, Participant>> participantDtoToDomainMapperProvider;

  public MapperModule_ProvidesCalendarReservationsDtoToDomainMapperFactory(
      MapperModule module,
      Provider<Mapper<ParticipantDto, Participant>> participantDtoToDomainMapperProvider) {
    this.module = module;
    this.participantDtoToDomainMapperProvider = participantDtoToDomainMapperProvider;
  }

  @Override
  public Mapper<CalendarReservationsDto, List<Reservation>> get() {
    return providesCalendarReservationsDtoToDomainMapper(
        module, participantDtoToDomainMapperProvider.get());
  }

  public static MapperModule_ProvidesCalendarReservationsDtoToDomainMapperFactory create(
      MapperModule module,
      Provider<Mapper<ParticipantDto, Participant>> participantDtoToDomainMapperProvider) {
    return new MapperModule_ProvidesCalendarReservationsDtoToDomainMapperFactory(
        module, participantDtoToDomainMapperProvider);
  }

  public static Mapper<CalendarReservationsDto, List<Reservation>>
      providesCalendarReservationsDtoToDomainMapper(
          MapperModule instance, Mapper<ParticipantDto, Participant> participantDtoToDomainMapper) {
    // A null from the module surfaces here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.providesCalendarReservationsDtoToDomainMapper(participantDtoToDomainMapper));
  }
}
