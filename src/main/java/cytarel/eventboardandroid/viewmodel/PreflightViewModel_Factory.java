/*
 * Builds PreflightViewModel instances for dependency injection from six held providers. get()
 * draws one value from each provider in constructor order and hands them to newInstance, which
 * calls the PreflightViewModel constructor. The static create mirrors the constructor, and
 * newInstance serves callers that already hold the six dependencies.
 */
package cytarel.eventboardandroid.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import cytarel.eventboardandroid.authentication.AuthManager;
import cytarel.eventboardandroid.services.DeviceRegistrationHelper;
import cytarel.eventboardandroid.sync.EBSync;
import cytarel.eventboardandroid.sync.SchedulerProvider;

import javax.inject.Provider;

public final class PreflightViewModel_Factory implements Factory<PreflightViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<EBSync> ebSyncProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<DeviceRegistrationHelper> deviceRegistrationHelperProvider;

  /**
   * Providers are only stored here. Nothing is resolved until get() runs, so building the factory
   * creates none of the dependencies.
   */
  public PreflightViewModel_Factory(Provider<Application> appProvider,
      Provider<EBSync> ebSyncProvider, Provider<AuthManager> authManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DeviceRegistrationHelper> deviceRegistrationHelperProvider) {
    this.appProvider = appProvider;
    this.ebSyncProvider = ebSyncProvider;
    this.authManagerProvider = authManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.schedulerProvider = schedulerProvider;
    this.deviceRegistrationHelperProvider = deviceRegistrationHelperProvider;
  }

  @Override
  public PreflightViewModel get() {
    // Each call makes a new view model and calls get() on all six providers again. Whether the
    // SharedPreferences, sync or auth objects are shared depends on those providers' scoping.
    return newInstance(appProvider.get(), ebSyncProvider.get(), authManagerProvider.get(), sharedPreferencesProvider.get(), schedulerProvider.get(), deviceRegistrationHelperProvider.get());
  }

  public static PreflightViewModel_Factory create(Provider<Application> appProvider,
      Provider<EBSync> ebSyncProvider, Provider<AuthManager> authManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<DeviceRegistrationHelper> deviceRegistrationHelperProvider) {
    return new PreflightViewModel_Factory(appProvider, ebSyncProvider, authManagerProvider, sharedPreferencesProvider, schedulerProvider, deviceRegistrationHelperProvider);
  }

  /**
   * Parameters follow the PreflightViewModel constructor order, with SharedPreferences fourth and
   * SchedulerProvider fifth. get() passes the provider values in exactly this order.
   */
  public static PreflightViewModel newInstance(Application app, EBSync ebSync,
      AuthManager authManager, SharedPreferences sharedPreferences,
      SchedulerProvider schedulerProvider, DeviceRegistrationHelper deviceRegistrationHelper) {
    return new PreflightViewModel(app, ebSync, authManager, sharedPreferences, schedulerProvider, deviceRegistrationHelper);
  }
}
