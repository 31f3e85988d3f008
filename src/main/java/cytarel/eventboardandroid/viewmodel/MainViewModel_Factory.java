/*
 * Builds MainViewModel instances from twenty-three injected dependencies, among them sync, device,
 * repository and analytics components, a SharedPreferences and a Boolean flag. The constructor and
 * the static create() store one Provider per dependency without resolving any. get() resolves all
 * twenty-three in a fixed order and passes them to newInstance, which calls the MainViewModel
 * constructor. Because the factory caches nothing, every get() produces a separate MainViewModel
 * and asks every provider again, so whether dependencies are shared between view models depends on
 * how those providers are scoped.
 */
package cytarel.eventboardandroid.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import cytarel.eventboardandroid.analytics.AnalyticManager;
import cytarel.eventboardandroid.authentication.AuthManager;
import cytarel.eventboardandroid.beacons.BeaconBroadcaster;
import cytarel.eventboardandroid.device.DeviceManager;
import cytarel.eventboardandroid.helpers.AdjacentRemainderUtil;
import cytarel.eventboardandroid.helpers.LedController;
import cytarel.eventboardandroid.repository.ReservationRepository;
import cytarel.eventboardandroid.repository.RoomRepository;
import cytarel.eventboardandroid.sync.AuthDeviceAPI;
import cytarel.eventboardandroid.sync.BroadcastManager;
import cytarel.eventboardandroid.sync.CalendarSyncer;
import cytarel.eventboardandroid.sync.CheckInManager;
import cytarel.eventboardandroid.sync.DeviceConfigurator;
import cytarel.eventboardandroid.sync.EBSync;
import cytarel.eventboardandroid.sync.Heartbeat;
import cytarel.eventboardandroid.sync.PushNotificationObserver;
import cytarel.eventboardandroid.sync.RetrieveMapsWorker;
import cytarel.eventboardandroid.sync.SchedulerProvider;
import cytarel.eventboardandroid.utilities.GlobalErrorChannel;
import cytarel.eventboardandroid.utilities.StatusUtil;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * There is one Provider field per MainViewModel constructor parameter, declared in the same
   * order as the constructor; holding providers defers resolution until get().
   */
  private final Provider<Application> appProvider;

  private final Provider<EBSync> ebSyncProvider;

  private final Provider<CalendarSyncer> calendarSyncerProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<StatusUtil> statusUtilProvider;

  /**
   * This is the one dependency passed on as a primitive: its Boolean is unboxed into newInstance's
   * boolean parameter. Boolean.TRUE becomes true and Boolean.FALSE becomes false. A null from this
   * provider would throw NullPointerException during unboxing in get(), before the view model is
   * built.
   */
  private final Provider<Boolean> isCrestronBuildProvider;

  private final Provider<LedController> ledControllerProvider;

  /**
   * Although named schedulerProvider, this is a Provider of SchedulerProvider; its get() yields
   * the SchedulerProvider object that is handed to the view model.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CheckInManager> checkInManagerProvider;

  private final Provider<Heartbeat> heartbeatProvider;

  private final Provider<BroadcastManager> broadcastManagerProvider;

  private final Provider<GlobalErrorChannel> globalErrorChannelProvider;

  private final Provider<AuthDeviceAPI> authDeviceAPIProvider;

  private final Provider<DeviceConfigurator> deviceConfiguratorProvider;

  private final Provider<AnalyticManager> analyticManagerProvider;

  private final Provider<AuthManager> authManagerProvider;

  /**
   * SharedPreferences arrives as an injected dependency like any other, so whichever binding
   * supplies it decides which preferences the view model reads and writes.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AdjacentRemainderUtil> adjacentRemainderUtilProvider;

  private final Provider<ReservationRepository> reservationRepositoryProvider;

  private final Provider<BeaconBroadcaster> beaconBroadcasterProvider;

  private final Provider<RoomRepository> roomRepositoryProvider;

  private final Provider<RetrieveMapsWorker> retrieveMapsWorkerProvider;

  private final Provider<PushNotificationObserver> pushNotificationObserverProvider;

  /**
   * Every parameter has a distinct type, so an edit that breaks the mapping from parameter to
   * field fails to compile rather than silently swapping values.
   */
  public MainViewModel_Factory(Provider<Application> appProvider, Provider<EBSync> ebSyncProvider,
      Provider<CalendarSyncer> calendarSyncerProvider, Provider<DeviceManager> deviceManagerProvider,
      Provider<StatusUtil> statusUtilProvider, Provider<Boolean> isCrestronBuildProvider,
      Provider<LedController> ledControllerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CheckInManager> checkInManagerProvider, Provider<Heartbeat> heartbeatProvider,
      Provider<BroadcastManager> broadcastManagerProvider,
      Provider<GlobalErrorChannel> globalErrorChannelProvider,
      Provider<AuthDeviceAPI> authDeviceAPIProvider,
      Provider<DeviceConfigurator> deviceConfiguratorProvider,
      Provider<AnalyticManager> analyticManagerProvider, Provider<AuthManager> authManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AdjacentRemainderUtil> adjacentRemainderUtilProvider,
      Provider<ReservationRepository> reservationRepositoryProvider,
      Provider<BeaconBroadcaster> beaconBroadcasterProvider,
      Provider<RoomRepository> roomRepositoryProvider,
      Provider<RetrieveMapsWorker> retrieveMapsWorkerProvider,
      Provider<PushNotificationObserver> pushNotificationObserverProvider) {
    // These are plain field assignments with no resolution or validation, so building the factory
    // stays cheap even with twenty-three dependencies.
    this.appProvider = appProvider;
    this.ebSyncProvider = ebSyncProvider;
    this.calendarSyncerProvider = calendarSyncerProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.statusUtilProvider = statusUtilProvider;
    this.isCrestronBuildProvider = isCrestronBuildProvider;
    this.ledControllerProvider = ledControllerProvider;
    this.schedulerProvider = schedulerProvider;
    this.checkInManagerProvider = checkInManagerProvider;
    this.heartbeatProvider = heartbeatProvider;
    this.broadcastManagerProvider = broadcastManagerProvider;
    this.globalErrorChannelProvider = globalErrorChannelProvider;
    this.authDeviceAPIProvider = authDeviceAPIProvider;
    this.deviceConfiguratorProvider = deviceConfiguratorProvider;
    this.analyticManagerProvider = analyticManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.adjacentRemainderUtilProvider = adjacentRemainderUtilProvider;
    this.reservationRepositoryProvider = reservationRepositoryProvider;
    this.beaconBroadcasterProvider = beaconBroadcasterProvider;
    this.roomRepositoryProvider = roomRepositoryProvider;
    this.retrieveMapsWorkerProvider = retrieveMapsWorkerProvider;
    this.pushNotificationObserverProvider = pushNotificationObserverProvider;
  }

  /**
   * Each call queries every provider again, so unscoped dependencies become new objects for each
   * view model while scoped ones are shared.
   */
  @Override
  public MainViewModel get() {
    // The twenty-three get() calls run left to right, so the Application resolves first and the
    // PushNotificationObserver last. For example, if the eighth call (schedulerProvider) throws,
    // the first seven values have already been obtained and the remaining fifteen providers are
    // never asked. No MainViewModel is created, and any side effects of the first seven
    // resolutions remain.
    return newInstance(appProvider.get(), ebSyncProvider.get(), calendarSyncerProvider.get(), deviceManagerProvider.get(), statusUtilProvider.get(), isCrestronBuildProvider.get(), ledControllerProvider.get(), schedulerProvider.get(), checkInManagerProvider.get(), heartbeatProvider.get(), broadcastManagerProvider.get(), globalErrorChannelProvider.get(), authDeviceAPIProvider.get(), deviceConfiguratorProvider.get(), analyticManagerProvider.get(), authManagerProvider.get(), sharedPreferencesProvider.get(), adjacentRemainderUtilProvider.get(), reservationRepositoryProvider.get(), beaconBroadcasterProvider.get(), roomRepositoryProvider.get(), retrieveMapsWorkerProvider.get(), pushNotificationObserverProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the identical argument order; each call returns a
   * new factory, unlike the KeyModule factories, which share one instance.
   */
  public static MainViewModel_Factory create(Provider<Application> appProvider,
      Provider<EBSync> ebSyncProvider, Provider<CalendarSyncer> calendarSyncerProvider,
      Provider<DeviceManager> deviceManagerProvider, Provider<StatusUtil> statusUtilProvider,
      Provider<Boolean> isCrestronBuildProvider, Provider<LedController> ledControllerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CheckInManager> checkInManagerProvider, Provider<Heartbeat> heartbeatProvider,
      Provider<BroadcastManager> broadcastManagerProvider,
      Provider<GlobalErrorChannel> globalErrorChannelProvider,
      Provider<AuthDeviceAPI> authDeviceAPIProvider,
      Provider<DeviceConfigurator> deviceConfiguratorProvider,
      Provider<AnalyticManager> analyticManagerProvider, Provider<AuthManager> authManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AdjacentRemainderUtil> adjacentRemainderUtilProvider,
      Provider<ReservationRepository> reservationRepositoryProvider,
      Provider<BeaconBroadcaster> beaconBroadcasterProvider,
      Provider<RoomRepository> roomRepositoryProvider,
      Provider<RetrieveMapsWorker> retrieveMapsWorkerProvider,
      Provider<PushNotificationObserver> pushNotificationObserverProvider) {
    // The arguments are passed straight to the constructor, so create() and the constructor behave
    // the same.
    return new MainViewModel_Factory(appProvider, ebSyncProvider, calendarSyncerProvider, deviceManagerProvider, statusUtilProvider, isCrestronBuildProvider, ledControllerProvider, schedulerProvider, checkInManagerProvider, heartbeatProvider, broadcastManagerProvider, globalErrorChannelProvider, authDeviceAPIProvider, deviceConfiguratorProvider, analyticManagerProvider, authManagerProvider, sharedPreferencesProvider, adjacentRemainderUtilProvider, reservationRepositoryProvider, beaconBroadcasterProvider, roomRepositoryProvider, retrieveMapsWorkerProvider, pushNotificationObserverProvider);
  }

  /**
   * Direct construction path for callers that already hold resolved dependencies. It takes a
   * primitive boolean, so the Boolean-to-boolean unboxing happens in get() rather than here.
   */
  public static MainViewModel newInstance(Application app, EBSync ebSync,
      CalendarSyncer calendarSyncer, DeviceManager deviceManager, StatusUtil statusUtil,
      boolean isCrestronBuild, LedController ledController, SchedulerProvider schedulerProvider,
      CheckInManager checkInManager, Heartbeat heartbeat, BroadcastManager broadcastManager,
      GlobalErrorChannel globalErrorChannel, AuthDeviceAPI authDeviceAPI,
      DeviceConfigurator deviceConfigurator, AnalyticManager analyticManager,
      AuthManager authManager, SharedPreferences sharedPreferences,
      AdjacentRemainderUtil adjacentRemainderUtil, ReservationRepository reservationRepository,
      BeaconBroadcaster beaconBroadcaster, RoomRepository roomRepository,
      RetrieveMapsWorker retrieveMapsWorker, PushNotificationObserver pushNotificationObserver) {
    // Arguments are forwarded unchanged and in declaration order to the MainViewModel constructor;
    // this method adds no checks of its own.
    return new MainViewModel(app, ebSync, calendarSyncer, deviceManager, statusUtil, isCrestronBuild, ledController, schedulerProvider, checkInManager, heartbeat, broadcastManager, globalErrorChannel, authDeviceAPI, deviceConfigurator, analyticManager, authManager, sharedPreferences, adjacentRemainderUtil, reservationRepository, beaconBroadcaster, roomRepository, retrieveMapsWorker, pushNotificationObserver);
  }
}
