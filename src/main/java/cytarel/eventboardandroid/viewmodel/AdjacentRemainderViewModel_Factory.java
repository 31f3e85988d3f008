/*
 * Builds AdjacentRemainderViewModel instances for Hilt from six injected dependencies. Providers
 * are stored at construction and are only resolved inside get(). get() passes the resolved values
 * to newInstance in constructor order. Nothing is cached here, so each get() builds a separate
 * view model with freshly requested dependencies.
 */
package cytarel.eventboardandroid.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import cytarel.eventboardandroid.device.DeviceManager;
import cytarel.eventboardandroid.helpers.AdjacentRemainderUtil;
import cytarel.eventboardandroid.repository.RoomRepository;
import cytarel.eventboardandroid.sync.EBSync;
import cytarel.eventboardandroid.sync.SchedulerProvider;

import javax.inject.Provider;

public final class AdjacentRemainderViewModel_Factory implements Factory<AdjacentRemainderViewModel> {
  /**
   * Each field holds a Provider rather than a value, so resolution is deferred to get() and
   * repeated on every call.
   */
  private final Provider<Application> appProvider;

  private final Provider<EBSync> ebSyncProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<AdjacentRemainderUtil> adjacentRemainderUtilProvider;

  private final Provider<RoomRepository> roomRepositoryProvider;

  /**
   * Although named schedulerProvider, this is a Provider of SchedulerProvider; get() calls it once
   * per view model to obtain the SchedulerProvider instance itself.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  public AdjacentRemainderViewModel_Factory(Provider<Application> appProvider,
      Provider<EBSync> ebSyncProvider, Provider<DeviceManager> deviceManagerProvider,
      Provider<AdjacentRemainderUtil> adjacentRemainderUtilProvider,
      Provider<RoomRepository> roomRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.appProvider = appProvider;
    this.ebSyncProvider = ebSyncProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.adjacentRemainderUtilProvider = adjacentRemainderUtilProvider;
    this.roomRepositoryProvider = roomRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public AdjacentRemainderViewModel get() {
    // Arguments are evaluated left to right, so a failure in any provider stops the later ones
    // from being called and no view model is created.
    return newInstance(appProvider.get(), ebSyncProvider.get(), deviceManagerProvider.get(), adjacentRemainderUtilProvider.get(), roomRepositoryProvider.get(), schedulerProvider.get());
  }

  public static AdjacentRemainderViewModel_Factory create(Provider<Application> appProvider,
      Provider<EBSync> ebSyncProvider, Provider<DeviceManager> deviceManagerProvider,
      Provider<AdjacentRemainderUtil> adjacentRemainderUtilProvider,
      Provider<RoomRepository> roomRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new AdjacentRemainderViewModel_Factory(appProvider, ebSyncProvider, deviceManagerProvider, adjacentRemainderUtilProvider, roomRepositoryProvider, schedulerProvider);
  }

  /**
   * Direct construction path that takes dependencies already resolved, in the same order as the
   * constructor.
   */
  public static AdjacentRemainderViewModel newInstance(Application app, EBSync ebSync,
      DeviceManager deviceManager, AdjacentRemainderUtil adjacentRemainderUtil,
      RoomRepository roomRepository, SchedulerProvider schedulerProvider) {
    return new AdjacentRemainderViewModel(app, ebSync, deviceManager, adjacentRemainderUtil, roomRepository, schedulerProvider);
  }
}
