/*
 * Supplies DeviceConfigurator objects for Dagger from the Application and an EBSync, both fetched
 * from their providers only when get() runs and then passed to newInstance.
 */
package cytarel.eventboardandroid.sync;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceConfigurator_Factory implements Factory<DeviceConfigurator> {
  private final Provider<Application> applicationProvider;

  private final Provider<EBSync> ebSyncProvider;

  public DeviceConfigurator_Factory(Provider<Application> applicationProvider,
      Provider<EBSync> ebSyncProvider) {
    this.applicationProvider = applicationProvider;
    this.ebSyncProvider = ebSyncProvider;
  }

  @Override
  public DeviceConfigurator get() {
    return newInstance(applicationProvider.get(), ebSyncProvider.get());
  }

  public static DeviceConfigurator_Factory create(Provider<Application> applicationProvider,
      Provider<EBSync> ebSyncProvider) {
    return new DeviceConfigurator_Factory(applicationProvider, ebSyncProvider);
  }

  /**
   * Builds straight from resolved values with no provider lookup, so get() and outside callers
   * share one construction path.
   */
  public static DeviceConfigurator newInstance(Application application, EBSync ebSync) {
    return new DeviceConfigurator(application, ebSync);
  }
}
