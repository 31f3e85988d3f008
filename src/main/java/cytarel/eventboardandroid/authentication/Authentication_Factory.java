/*
 * Supplies Authentication instances built from three providers: SharedPreferences, DeviceAPI and
 * SchedulerProvider. get() queries each provider once, in that order, and passes the results to
 * newInstance. create() and newInstance() let callers obtain the factory or a direct instance.
 */
package cytarel.eventboardandroid.authentication;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import cytarel.eventboardandroid.sync.DeviceAPI;
import cytarel.eventboardandroid.sync.SchedulerProvider;

import javax.inject.Provider;

public final class Authentication_Factory implements Factory<Authentication> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<DeviceAPI> deviceAPIProvider;

  /**
   * The field holds the Provider of a SchedulerProvider, not the SchedulerProvider itself.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  public Authentication_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DeviceAPI> deviceAPIProvider, Provider<SchedulerProvider> schedulerProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.deviceAPIProvider = deviceAPIProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Each call constructs a new Authentication. If any provider throws, no object is created.
   */
  @Override
  public Authentication get() {
    return newInstance(sharedPreferencesProvider.get(), deviceAPIProvider.get(), schedulerProvider.get());
  }

  public static Authentication_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<DeviceAPI> deviceAPIProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new Authentication_Factory(sharedPreferencesProvider, deviceAPIProvider, schedulerProvider);
  }

  public static Authentication newInstance(SharedPreferences sharedPreferences,
      DeviceAPI deviceAPI, SchedulerProvider schedulerProvider) {
    return new Authentication(sharedPreferences, deviceAPI, schedulerProvider);
  }
}
