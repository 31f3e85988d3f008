/*
 * Builds DeviceRegistrationHelper objects for Dagger from SharedPreferences and an EBSync, each
 * behind a Provider that is resolved only when get() runs. The resolved values go to newInstance,
 * which calls the constructor; create() is a static equivalent of the constructor.
 */
package cytarel.eventboardandroid.services;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import cytarel.eventboardandroid.sync.EBSync;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceRegistrationHelper_Factory implements Factory<DeviceRegistrationHelper> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<EBSync> ebsyncProvider;

  public DeviceRegistrationHelper_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<EBSync> ebsyncProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.ebsyncProvider = ebsyncProvider;
  }

  @Override
  public DeviceRegistrationHelper get() {
    // SharedPreferences is fetched before EBSync, matching the constructor's parameter order, and
    // each call builds a new helper.
    return newInstance(sharedPreferencesProvider.get(), ebsyncProvider.get());
  }

  public static DeviceRegistrationHelper_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<EBSync> ebsyncProvider) {
    return new DeviceRegistrationHelper_Factory(sharedPreferencesProvider, ebsyncProvider);
  }

  public static DeviceRegistrationHelper newInstance(SharedPreferences sharedPreferences,
      EBSync ebsync) {
    return new DeviceRegistrationHelper(sharedPreferences, ebsync);
  }
}
