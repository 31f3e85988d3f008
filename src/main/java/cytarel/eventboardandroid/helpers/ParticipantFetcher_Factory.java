/*
 * Builds ParticipantFetcher objects for Dagger from an AuthDeviceAPI, a SchedulerProvider and a
 * ParticipantCache. The factory stores one provider per constructor argument. get() resolves all
 * three and routes them through newInstance, which calls the constructor. create() builds a
 * factory from providers, and newInstance serves callers that already hold the three values.
 */
package cytarel.eventboardandroid.helpers;

import dagger.internal.Factory;

import cytarel.eventboardandroid.sync.AuthDeviceAPI;
import cytarel.eventboardandroid.sync.SchedulerProvider;

import javax.inject.Provider;

public final class ParticipantFetcher_Factory implements Factory<ParticipantFetcher> {
  private final Provider<AuthDeviceAPI> authDeviceAPIProvider;

  /**
   * A Provider whose get() yields the SchedulerProvider object handed to the ParticipantFetcher
   * constructor.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ParticipantCache> participantCacheProvider;

  public ParticipantFetcher_Factory(Provider<AuthDeviceAPI> authDeviceAPIProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ParticipantCache> participantCacheProvider) {
    this.authDeviceAPIProvider = authDeviceAPIProvider;
    this.schedulerProvider = schedulerProvider;
    this.participantCacheProvider = participantCacheProvider;
  }

  @Override
  public ParticipantFetcher get() {
    // The providers are read in constructor order: authDeviceAPI, then schedulerProvider, then
    // participantCache. Every call reads all three again.
    return newInstance(authDeviceAPIProvider.get(), schedulerProvider.get(), participantCacheProvider.get());
  }

  public static ParticipantFetcher_Factory create(Provider<AuthDeviceAPI> authDeviceAPIProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ParticipantCache> participantCacheProvider) {
    return new ParticipantFetcher_Factory(authDeviceAPIProvider, schedulerProvider, participantCacheProvider);
  }

  public static ParticipantFetcher newInstance(AuthDeviceAPI authDeviceAPI,
      SchedulerProvider schedulerProvider, ParticipantCache participantCache) {
    return new ParticipantFetcher(authDeviceAPI, schedulerProvider, participantCache);
  }
}
