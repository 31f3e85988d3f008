/*
 * Supplies CheckInManager objects for Dagger. The three providers are stored at construction and
 * resolved only on each get(), then passed in a fixed order to newInstance, which just calls the
 * constructor.
 */
package cytarel.eventboardandroid.sync;

import dagger.internal.Factory;

import cytarel.eventboardandroid.utilities.StatusUtil;

import javax.inject.Provider;

public final class CheckInManager_Factory implements Factory<CheckInManager> {
  private final Provider<EBSync> ebSyncProvider;

  private final Provider<StatusUtil> statusUtilProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public CheckInManager_Factory(Provider<EBSync> ebSyncProvider,
      Provider<StatusUtil> statusUtilProvider, Provider<SchedulerProvider> schedulerProvider) {
    this.ebSyncProvider = ebSyncProvider;
    this.statusUtilProvider = statusUtilProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public CheckInManager get() {
    // Each call asks all three providers again, in the order EBSync, StatusUtil, scheduler;
    // whether the values are shared between calls depends on how each provider is bound.
    return newInstance(ebSyncProvider.get(), statusUtilProvider.get(), schedulerProvider.get());
  }

  public static CheckInManager_Factory create(Provider<EBSync> ebSyncProvider,
      Provider<StatusUtil> statusUtilProvider, Provider<SchedulerProvider> schedulerProvider) {
    return new CheckInManager_Factory(ebSyncProvider, statusUtilProvider, schedulerProvider);
  }

  public static CheckInManager newInstance(EBSync ebSync, StatusUtil statusUtil,
      SchedulerProvider schedulerProvider) {
    return new CheckInManager(ebSync, statusUtil, schedulerProvider);
  }
}
