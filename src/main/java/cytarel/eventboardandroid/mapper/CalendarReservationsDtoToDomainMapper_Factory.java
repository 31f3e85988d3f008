/*
 * Builds a CalendarReservationsDtoToDomainMapper, passing it the participant mapper it depends on.
 * get() resolves that mapper through its provider, while newInstance accepts one directly.
 */
package cytarel.eventboardandroid.mapper;

import dagger.internal.Factory;

import cytarel.eventboardandroid.domain.Participant;
import cytarel.eventboardandroid.dto.ParticipantDto;
import cytarel.eventboardandroid.mapper.common.Mapper;

import javax.inject.Provider;

public final class CalendarReservationsDtoToDomainMapper_Factory implements Factory<CalendarReservationsDtoToDomainMapper> {
  private final Provider<Mapper<ParticipantDto, Participant>> participantDtoToDomainMapperProvider;

  public CalendarReservationsDtoToDomainMapper_Factory(
      Provider<Mapper<ParticipantDto, Participant>> participantDtoToDomainMapperProvider) {
    this.participantDtoToDomainMapperProvider = participantDtoToDomainMapperProvider;
  }

  @Override
  public CalendarReservationsDtoToDomainMapper get() {
    // newInstance always calls the constructor, so each get() returns a new mapper object; whether
    // the participant mapper inside it is shared depends on its provider.
    return newInstance(participantDtoToDomainMapperProvider.get());
  }

  public static CalendarReservationsDtoToDomainMapper_Factory create(
      Provider<Mapper<ParticipantDto, Participant>> participantDtoToDomainMapperProvider) {
    return new CalendarReservationsDtoToDomainMapper_Factory(participantDtoToDomainMapperProvider);
  }

  /**
   * For callers that already hold a participant mapper; it wraps the given mapper without fetching
   * or checking it.
   */
  public static CalendarReservationsDtoToDomainMapper newInstance(
      Mapper<ParticipantDto, Participant> participantDtoToDomainMapper) {
    return new CalendarReservationsDtoToDomainMapper(participantDtoToDomainMapper);
  }
}
