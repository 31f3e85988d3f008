/*
 * Supplies the mapper from ReservationBodyDto to Reservation by calling the matching MapperModule
 * method. get() goes through the static providesReservationBodyDtoToDomainMapper, so both entry
 * points share the same null check.
 */
package cytarel.eventboardandroid.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cytarel.eventboardandroid.domain.Reservation;
import cytarel.eventboardandroid.dto.ReservationBodyDto;
import cytarel.eventboardandroid.mapper.common.Mapper;

public final class MapperModule_ProvidesReservationBodyDtoToDomainMapperFactory
    implements Factory<Mapper<ReservationBodyDto, Reservation>> {
  private final MapperModule module;

  public MapperModule_ProvidesReservationBodyDtoToDomainMapperFactory(MapperModule module) {
    this.module = module;
  }

  @Override
  public Mapper<ReservationBodyDto, Reservation> get() {
    return providesReservationBodyDtoToDomainMapper(module);
  }

  public static MapperModule_ProvidesReservationBodyDtoToDomainMapperFactory create(
      MapperModule module) {
    return new MapperModule_ProvidesReservationBodyDtoToDomainMapperFactory(module);
  }

  public static Mapper<ReservationBodyDto, Reservation>
      providesReservationBodyDtoToDomainMapper(MapperModule instance) {
    // A null result is rejected here with a NullPointerException, so the failure points at this
    // binding rather than at a later mapping call.
    return Preconditions.checkNotNullFromProvides(
        instance.providesReservationBodyDtoToDomainMapper());
  }
}
