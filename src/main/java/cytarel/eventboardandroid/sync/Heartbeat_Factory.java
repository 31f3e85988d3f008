/*
 * Supplies Heartbeat objects for Dagger from the Application, an EBSync, a DeviceManager and a
 * scheduler source, each held as a provider and resolved only when get() runs. The resolved values
 * go to newInstance, which calls the Heartbeat constructor in the same order.
 */
package cytarel.eventboardandroid.sync;

import android.app.Application;

import dagger.internal.Factory;

import cytarel.eventboardandroid.device.DeviceManager;

import javax.inject.Provider;

public final class Heartbeat_Factory implements Factory<Heartbeat> {
  private final Provider<Application> applicationProvider;

  private final Provider<EBSync> ebSyncProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public Heartbeat_Factory(Provider<Application> applicationProvider,
      Provider<EBSync> ebSyncProvider, Provider<DeviceManager> deviceManagerProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.applicationProvider = applicationProvider;
    this.ebSyncProvider = ebSyncProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public Heartbeat get() {
    // Fetches all four dependencies on every call, left to right; a provider that throws stops the
    // later ones and no Heartbeat is returned.
    return newInstance(applicationProvider.get(), ebSyncProvider.get(), deviceManagerProvider.get(), schedulerProvider.get());
  }

  public static Heartbeat_Factory create(Provider<Application> applicationProvider,
      Provider<EBSync> ebSyncProvider, Provider<DeviceManager> deviceManagerProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new Heartbeat_Factory(applicationProvider, ebSyncProvider, deviceManagerProvider, schedulerProvider);
  }

  /**
   * Usable without providers when all four values are already at hand.
   */
  public static Heartbeat newInstance(Application application, EBSync ebSync,
      DeviceManager deviceManager, SchedulerProvider schedulerProvider) {
    return new Heartbeat(application, ebSync, deviceManager, schedulerProvider);
  }
}
