/*
 * Supplies ReservationBodyDtoToDomainMapper objects, which need no dependencies, through one
 * shared factory instance.
 */
package cytarel.eventboardandroid.mapper;

import dagger.internal.Factory;

public final class ReservationBodyDtoToDomainMapper_Factory implements Factory<ReservationBodyDtoToDomainMapper> {
  @Override
  public ReservationBodyDtoToDomainMapper get() {
    return newInstance();
  }

  public static ReservationBodyDtoToDomainMapper_Factory create() {
    // Always returns the same factory object, but each get() on it still builds a new mapper.
    return InstanceHolder.INSTANCE;
  }

  public static ReservationBodyDtoToDomainMapper newInstance() {
    return new ReservationBodyDtoToDomainMapper();
  }

  /**
   * The holder class is initialized on first access to INSTANCE, so the factory is created lazily
   * and only once, with thread safety given by JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final ReservationBodyDtoToDomainMapper_Factory INSTANCE = new ReservationBodyDtoToDomainMapper_Factory();
  }
}
