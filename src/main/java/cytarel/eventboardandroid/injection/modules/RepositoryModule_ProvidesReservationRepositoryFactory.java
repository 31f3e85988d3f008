/*
 * Builds the ReservationRepository from an AuthDeviceAPI, a SchedulerProvider and two reservation
 * mappers through RepositoryModule.providesReservationRepository. The constructor or create()
 * stores the Providers. Each get() resolves all four and routes them through the static method,
 * which makes the module call and the null check. This factory keeps no instance, so each get()
 * produces whatever the module returns on that call.
 */
package cytarel.eventboardandroid.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cytarel.eventboardandroid.domain.Reservation;
import cytarel.eventboardandroid.dto.CalendarReservationsDto;
import cytarel.eventboardandroid.dto.ReservationBodyDto;
import cytarel.eventboardandroid.mapper.common.Mapper;
import cytarel.eventboardandroid.repository.ReservationRepository;
import cytarel.eventboardandroid.sync.AuthDeviceAPI;
import cytarel.eventboardandroid.sync.SchedulerProvider;

import java.util.List;

import javax.inject.Provider;

public final class RepositoryModule_ProvidesReservationRepositoryFactory implements Factory<ReservationRepository> {
  private final RepositoryModule module;

  private final Provider<AuthDeviceAPI> authDeviceAPIProvider;

  /**
   * Although named schedulerProvider, this field holds a Provider of SchedulerProvider. get()
   * therefore calls schedulerProvider.get() to obtain the SchedulerProvider value itself.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * This mapper turns one CalendarReservationsDto into a list of reservations. The mapper below
   * handles a single ReservationBodyDto.
   */
  private final Provider<Mapper<CalendarReservationsDto, List<Reservation>>> calendarReservationsDtoToDomainMapperProvider;

  private final Provider<Mapper<ReservationBodyDto, Reservation>> reservationBodyDtoToDomainMapperProvider;

  public RepositoryModule_ProvidesReservationRepositoryFactory(
      RepositoryModule module,
      Provider<AuthDeviceAPI> authDeviceAPIProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<Mapper<CalendarReservationsDto, List<Reservation>>> calendarReservationsDtoToDomainMapperProvider,
      Provider<Mapper<ReservationBodyDto, Reservation>> reservationBodyDtoToDomainMapperProvider) {
    this.module = module;
    this.authDeviceAPIProvider = authDeviceAPIProvider;
    this.schedulerProvider = schedulerProvider;
    this.calendarReservationsDtoToDomainMapperProvider = calendarReservationsDtoToDomainMapperProvider;
    this.reservationBodyDtoToDomainMapperProvider = reservationBodyDtoToDomainMapperProvider;
  }

  @Override
  public ReservationRepository get() {
    // All four Providers are resolved in argument order on every call, and an exception from any
    // of them stops the build.
    return providesReservationRepository(module, authDeviceAPIProvider.get(), schedulerProvider.get(), calendarReservationsDtoToDomainMapperProvider.get(), reservationBodyDtoToDomainMapperProvider.get());
  }

  public static RepositoryModule_ProvidesReservationRepositoryFactory create(
      RepositoryModule module,
      Provider<AuthDeviceAPI> authDeviceAPIProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<Mapper<CalendarReservationsDto, List<Reservation>>> calendarReservationsDtoToDomainMapperProvider,
      Provider<Mapper<ReservationBodyDto, Reservation>> reservationBodyDtoToDomainMapperProvider) {
    return new RepositoryModule_ProvidesReservationRepositoryFactory(module, authDeviceAPIProvider, schedulerProvider, calendarReservationsDtoToDomainMapperProvider, reservationBodyDtoToDomainMapperProvider);
  }

  public static ReservationRepository providesReservationRepository(
      RepositoryModule instance,
      AuthDeviceAPI authDeviceAPI,
      SchedulerProvider schedulerProvider,
      Mapper<CalendarReservationsDto, List<Reservation>> calendarReservationsDtoToDomainMapper,
      Mapper<ReservationBodyDto, Reservation> reservationBodyDtoToDomainMapper) {
    // Throws NullPointerException if providesReservationRepository returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesReservationRepository(authDeviceAPI, schedulerProvider, calendarReservationsDtoToDomainMapper, reservationBodyDtoToDomainMapper));
  }
}
