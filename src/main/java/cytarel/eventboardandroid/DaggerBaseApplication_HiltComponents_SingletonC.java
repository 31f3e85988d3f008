/*
 * Builds and wires the application's object graph with Dagger and Hilt as a tree of nested
 * components. The singleton component here sits at the root, with an activity-retained component
 * beneath it, then activity, view-model, fragment and view components, plus a separate service
 * component. Each component keeps caching providers for its scoped types and builds unscoped types
 * afresh in small helper methods on every call. Nothing is built up front: initialize only
 * installs providers, and an object is constructed the first time a get() or an injection path
 * asks for it. Child components hold references to their parents and read parent fields directly,
 * so a parent must be fully constructed before any builder beneath it is used.
 */
package cytarel.eventboardandroid;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.app.Service;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.content.pm.PackageInstaller;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import cytarel.eventboardandroid.activities.AuthenticationActivity;
import cytarel.eventboardandroid.activities.AuthenticationActivity_MembersInjector;
import cytarel.eventboardandroid.activities.MainEventActivity;
import cytarel.eventboardandroid.activities.MainEventActivity_MembersInjector;
import cytarel.eventboardandroid.activities.PreflightActivity;
import cytarel.eventboardandroid.analytics.AnalyticManager;
import cytarel.eventboardandroid.authentication.AuthManager;
import cytarel.eventboardandroid.authentication.Authentication;
import cytarel.eventboardandroid.beacons.BeaconBroadcaster;
import cytarel.eventboardandroid.device.DeviceManager;
import cytarel.eventboardandroid.domain.Participant;
import cytarel.eventboardandroid.domain.Reservation;
import cytarel.eventboardandroid.domain.broadcast.Broadcast;
import cytarel.eventboardandroid.domain.broadcast.CloudFile;
import cytarel.eventboardandroid.domain.broadcast.TitleCard;
import cytarel.eventboardandroid.domain.organization.FilterRoom;
import cytarel.eventboardandroid.domain.organization.Floor;
import cytarel.eventboardandroid.domain.organization.Room;
import cytarel.eventboardandroid.domain.organization.RoomResource;
import cytarel.eventboardandroid.domain.settings.Device;
import cytarel.eventboardandroid.dto.CalendarReservationsDto;
import cytarel.eventboardandroid.dto.ParticipantDto;
import cytarel.eventboardandroid.dto.ReservationBodyDto;
import cytarel.eventboardandroid.dto.broadcast.BroadcastScheduleWrapperDto;
import cytarel.eventboardandroid.dto.broadcast.CloudFileWrapperDto;
import cytarel.eventboardandroid.dto.broadcast.TitleCardWrapperDto;
import cytarel.eventboardandroid.dto.organization.FilterRoomsResponseDto;
import cytarel.eventboardandroid.dto.organization.FloorDto;
import cytarel.eventboardandroid.dto.organization.RoomModelDto;
import cytarel.eventboardandroid.dto.organization.RoomResourceDto;
import cytarel.eventboardandroid.dto.settings.DeviceConfigModelDto;
import cytarel.eventboardandroid.fragments.AdjacentRemainderFragment;
import cytarel.eventboardandroid.fragments.BroadcastFragment;
import cytarel.eventboardandroid.fragments.CheckInFragment;
import cytarel.eventboardandroid.fragments.DescribeIssueFragment;
import cytarel.eventboardandroid.fragments.DescribeIssueFragment_MembersInjector;
import cytarel.eventboardandroid.fragments.EventDetailFragment;
import cytarel.eventboardandroid.fragments.EventDetailFragment_MembersInjector;
import cytarel.eventboardandroid.fragments.ImageCarouselFragment;
import cytarel.eventboardandroid.fragments.MapViewFragment;
import cytarel.eventboardandroid.fragments.MapViewFragment_MembersInjector;
import cytarel.eventboardandroid.fragments.PinCodeActivationFragment;
import cytarel.eventboardandroid.fragments.PinCodeActivationFragment_MembersInjector;
import cytarel.eventboardandroid.fragments.ReservationDrawerFragment;
import cytarel.eventboardandroid.fragments.ReservationDrawerFragment_MembersInjector;
import cytarel.eventboardandroid.fragments.SelectIssueFragment;
import cytarel.eventboardandroid.fragments.SuspendedFragment;
import cytarel.eventboardandroid.fragments.SuspendedFragment_MembersInjector;
import cytarel.eventboardandroid.fragments.SystemPasswordDialogFragment;
import cytarel.eventboardandroid.fragments.SystemPasswordDialogFragment_MembersInjector;
import cytarel.eventboardandroid.fragments.findroom.FindRoomFragment;
import cytarel.eventboardandroid.fragments.settings.SettingsFragment;
import cytarel.eventboardandroid.fragments.settings.SettingsFragment_MembersInjector;
import cytarel.eventboardandroid.helpers.AdjacentRemainderUtil;
import cytarel.eventboardandroid.helpers.Clock;
import cytarel.eventboardandroid.helpers.LedController;
import cytarel.eventboardandroid.helpers.ParticipantCache;
import cytarel.eventboardandroid.helpers.ParticipantFetcher;
import cytarel.eventboardandroid.helpers.TeemConfig;
import cytarel.eventboardandroid.injection.modules.AnalyticsModule;
import cytarel.eventboardandroid.injection.modules.AnalyticsModule_ProvidesAnalyticManagerFactory;
import cytarel.eventboardandroid.injection.modules.AppModule;
import cytarel.eventboardandroid.injection.modules.AppModule_ProvideSharedPreferencesFactory;
import cytarel.eventboardandroid.injection.modules.AppModule_ProvidesActivityManagerFactory;
import cytarel.eventboardandroid.injection.modules.AppModule_ProvidesClockFactory;
import cytarel.eventboardandroid.injection.modules.AppModule_ProvidesComponentNameFactory;
import cytarel.eventboardandroid.injection.modules.AppModule_ProvidesContentResolverFactory;
import cytarel.eventboardandroid.injection.modules.AppModule_ProvidesDownloadManagerFactory;
import cytarel.eventboardandroid.injection.modules.AppModule_ProvidesPackageInstallerFactory;
import cytarel.eventboardandroid.injection.modules.AppModule_ProvidesTeemPolicyManagerFactory;
import cytarel.eventboardandroid.injection.modules.AppModule_ProvidesTeemTreeFactory;
import cytarel.eventboardandroid.injection.modules.BeaconModule;
import cytarel.eventboardandroid.injection.modules.ControllerModule;
import cytarel.eventboardandroid.injection.modules.ControllerModule_ProvidesDeviceManagerFactory;
import cytarel.eventboardandroid.injection.modules.ControllerModule_ProvidesLEDControllerFactory;
import cytarel.eventboardandroid.injection.modules.MapperModule;
import cytarel.eventboardandroid.injection.modules.MapperModule_ProvidesBroadcastDtoToDomainMapperFactory;
import cytarel.eventboardandroid.injection.modules.MapperModule_ProvidesCalendarReservationsDtoToDomainMapperFactory;
import cytarel.eventboardandroid.injection.modules.MapperModule_ProvidesCloudFileDtoToDomainMapperFactory;
import cytarel.eventboardandroid.injection.modules.MapperModule_ProvidesDeviceDtoToDomainMapperFactory;
import cytarel.eventboardandroid.injection.modules.MapperModule_ProvidesFilterRoomsResponseDtoToDomainMapperFactory;
import cytarel.eventboardandroid.injection.modules.MapperModule_ProvidesFloorDtoToDomainMapperFactory;
import cytarel.eventboardandroid.injection.modules.MapperModule_ProvidesParticipantDtoToDomainMapperFactory;
import cytarel.eventboardandroid.injection.modules.MapperModule_ProvidesReservationBodyDtoToDomainMapperFactory;
import cytarel.eventboardandroid.injection.modules.MapperModule_ProvidesRoomModelDtoToDomainMapperFactory;
import cytarel.eventboardandroid.injection.modules.MapperModule_ProvidesRoomResourceDtoToDomainMapperFactory;
import cytarel.eventboardandroid.injection.modules.MapperModule_ProvidesRoomsResponseDtoToDomainMapperFactory;
import cytarel.eventboardandroid.injection.modules.MapperModule_ProvidesTitleCardDtoToDomainMapperFactory;
import cytarel.eventboardandroid.injection.modules.NetModule;
import cytarel.eventboardandroid.injection.modules.NetModule_ProvideAuthDeviceApiFactory;
import cytarel.eventboardandroid.injection.modules.NetModule_ProvideDeviceApiFactory;
import cytarel.eventboardandroid.injection.modules.NetModule_ProvideGsonFactory;
import cytarel.eventboardandroid.injection.modules.NetModule_ProvidesAppInfoHeaderInterceptorFactory;
import cytarel.eventboardandroid.injection.modules.NetModule_ProvidesHttpLoggingInterceptorFactory;
import cytarel.eventboardandroid.injection.modules.NetModule_ProvidesLruCacheFactory;
import cytarel.eventboardandroid.injection.modules.NetModule_ProvidesParticipantCacheFactory;
import cytarel.eventboardandroid.injection.modules.NetModule_ProvidesSchedulerProviderFactory;
import cytarel.eventboardandroid.injection.modules.RepositoryModule;
import cytarel.eventboardandroid.injection.modules.RepositoryModule_ProvidesBroadcastRepositoryFactory;
import cytarel.eventboardandroid.injection.modules.RepositoryModule_ProvidesReservationRepositoryFactory;
import cytarel.eventboardandroid.injection.modules.RepositoryModule_ProvidesRoomRepositoryImplFactory;
import cytarel.eventboardandroid.logging.GlobalExceptionHandler;
import cytarel.eventboardandroid.logging.GlobalExceptionHandler_Factory;
import cytarel.eventboardandroid.logging.GlobalExceptionHandler_MembersInjector;
import cytarel.eventboardandroid.mapper.RoomsResponseDtoToDomainMapper;
import cytarel.eventboardandroid.mapper.SettingsDtoToDomainMapper;
import cytarel.eventboardandroid.mapper.common.Mapper;
import cytarel.eventboardandroid.networking.AppInfoHeaderInterceptor;
import cytarel.eventboardandroid.networking.AuthHeaderInterceptor;
import cytarel.eventboardandroid.networking.AuthRetryInterceptor;
import cytarel.eventboardandroid.networking.RetryInterceptor;
import cytarel.eventboardandroid.provisioning.CosuConfig;
import cytarel.eventboardandroid.provisioning.TeemAppDownloader;
import cytarel.eventboardandroid.provisioning.TeemPolicyManager;
import cytarel.eventboardandroid.repository.BroadcastRepository;
import cytarel.eventboardandroid.repository.ReservationRepository;
import cytarel.eventboardandroid.repository.RoomRepository;
import cytarel.eventboardandroid.secret.TeemSecretMenuActivity;
import cytarel.eventboardandroid.secret.TeemSecretMenuActivity_MembersInjector;
import cytarel.eventboardandroid.services.DeviceRegistrationHelper;
import cytarel.eventboardandroid.services.EBGcmListenerService;
import cytarel.eventboardandroid.services.EBGcmListenerService_MembersInjector;
import cytarel.eventboardandroid.services.RegistrationJobService;
import cytarel.eventboardandroid.services.RegistrationJobService_MembersInjector;
import cytarel.eventboardandroid.sync.AuthDeviceAPI;
import cytarel.eventboardandroid.sync.BroadcastManager;
import cytarel.eventboardandroid.sync.CalendarSyncer;
import cytarel.eventboardandroid.sync.CheckInManager;
import cytarel.eventboardandroid.sync.DeviceAPI;
import cytarel.eventboardandroid.sync.DeviceConfigurator;
import cytarel.eventboardandroid.sync.EBSync;
import cytarel.eventboardandroid.sync.Heartbeat;
import cytarel.eventboardandroid.sync.PushNotificationObserver;
import cytarel.eventboardandroid.sync.RetrieveMapsWorker;
import cytarel.eventboardandroid.sync.SchedulerProvider;
import cytarel.eventboardandroid.theme.FontBuilder;
import cytarel.eventboardandroid.theme.ThemeManager;
import cytarel.eventboardandroid.utilities.CrashlyticsHelper;
import cytarel.eventboardandroid.utilities.GlobalErrorChannel;
import cytarel.eventboardandroid.utilities.StatusUtil;
import cytarel.eventboardandroid.viewmodel.AdjacentRemainderViewModel;
import cytarel.eventboardandroid.viewmodel.AdjacentRemainderViewModel_HiltModules_KeyModule_ProvideFactory;
import cytarel.eventboardandroid.viewmodel.BroadcastViewModel;
import cytarel.eventboardandroid.viewmodel.BroadcastViewModel_HiltModules_KeyModule_ProvideFactory;
import cytarel.eventboardandroid.viewmodel.MainViewModel;
import cytarel.eventboardandroid.viewmodel.MainViewModel_HiltModules_KeyModule_ProvideFactory;
import cytarel.eventboardandroid.viewmodel.MapViewModel;
import cytarel.eventboardandroid.viewmodel.MapViewModel_HiltModules_KeyModule_ProvideFactory;
import cytarel.eventboardandroid.viewmodel.PreflightViewModel;
import cytarel.eventboardandroid.viewmodel.PreflightViewModel_HiltModules_KeyModule_ProvideFactory;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

import org.altbeacon.beacon.BeaconTransmitter;

import timber.log.Timber;

/**
 * Root component for the process, created by Builder.build(); its providers supply the single
 * instances shared by every child component built from it. injectBaseApplication fills the
 * application's fields, while retainedComponentBuilder and serviceComponentBuilder open the two
 * child trees that reach back into this object.
 */
public final class DaggerBaseApplication_HiltComponents_SingletonC
    extends BaseApplication_HiltComponents.SingletonC {
  /**
   * Self reference handed to every SwitchingProvider and child builder, so they can reach this
   * component's module fields and provider fields without needing an outer-class link.
   */
  private final DaggerBaseApplication_HiltComponents_SingletonC singletonC =
      this;

  /**
   * Each Provider field below is assigned once in initialize. All but
   * providesBeaconTransmitterProvider are DoubleCheck wrappers, so the first get() builds the
   * object and every later get() returns that same instance for the life of this component.
   */
  private Provider<Timber.Tree> providesTeemTreeProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<AuthManager> authManagerProvider;

  /**
   * DeviceAPI and AuthDeviceAPI below are built from the same Gson, interceptors and preferences;
   * only AuthDeviceAPI also gets an auth header interceptor.
   */
  private Provider<DeviceAPI> provideDeviceApiProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<AuthDeviceAPI> provideAuthDeviceApiProvider;

  private Provider<SchedulerProvider> providesSchedulerProvider;

  /**
   * The most widely shared binding: the application (through the analytics manager), several
   * activities and fragments, and most view models ask for it, all receiving this one cached
   * EBSync.
   */
  private Provider<EBSync> eBSyncProvider;

  private Provider<FontBuilder> fontBuilderProvider;

  private Provider<RetryInterceptor> retryInterceptorProvider;

  private Provider<AuthRetryInterceptor> authRetryInterceptorProvider;

  private Provider<TeemConfig> teemConfigProvider;

  /**
   * Android version flags kept as boxed Booleans; because of DoubleCheck the AppModule method
   * behind each one runs only on the first get().
   */
  private Provider<Boolean> providesIsMarshmallowOrHigherProvider;

  private Provider<Boolean> providesIsNougatOrHigherProvider;

  private Provider<TeemPolicyManager> providesTeemPolicyManagerProvider;

  private Provider<DeviceManager> providesDeviceManagerProvider;

  private Provider<Mapper<DeviceConfigModelDto, Device>> providesDeviceDtoToDomainMapperProvider;

  private Provider<SettingsDtoToDomainMapper> settingsDtoToDomainMapperProvider;

  private Provider<AppInfoHeaderInterceptor> providesAppInfoHeaderInterceptorProvider;

  private Provider<HttpLoggingInterceptor> providesHttpLoggingInterceptorProvider;

  private Provider<Mapper<FloorDto, Floor>> providesFloorDtoToDomainMapperProvider;

  private Provider<Mapper<RoomResourceDto, RoomResource>> providesRoomResourceDtoToDomainMapperProvider;

  private Provider<RoomsResponseDtoToDomainMapper> providesRoomsResponseDtoToDomainMapperProvider;

  private Provider<Mapper<FilterRoomsResponseDto, List<FilterRoom>>> providesFilterRoomsResponseDtoToDomainMapperProvider;

  private Provider<Mapper<RoomModelDto, Room>> providesRoomModelDtoToDomainMapperProvider;

  private Provider<Mapper<CalendarReservationsDto, List<Reservation>>> providesCalendarReservationsDtoToDomainMapperProvider;

  private Provider<Mapper<ParticipantDto, Participant>> providesParticipantDtoToDomainMapperProvider;

  private Provider<Mapper<ReservationBodyDto, Reservation>> providesReservationBodyDtoToDomainMapperProvider;

  private Provider<Mapper<BroadcastScheduleWrapperDto, List<Broadcast>>> providesBroadcastDtoToDomainMapperProvider;

  private Provider<Mapper<TitleCardWrapperDto, TitleCard>> providesTitleCardDtoToDomainMapperProvider;

  private Provider<Mapper<CloudFileWrapperDto, CloudFile>> providesCloudFileDtoToDomainMapperProvider;

  /**
   * Read in the shown code only by MainViewModel, and computed once by ControllerModule on first
   * request.
   */
  private Provider<Boolean> providesIsCrestronBuildProvider;

  private Provider<Clock> providesClockProvider;

  private Provider<ParticipantCache> providesParticipantCacheProvider;

  private Provider<ParticipantFetcher> participantFetcherProvider;

  /**
   * Typed as a plain Provider because initialize does not wrap it in DoubleCheck; it is handed as
   * a Provider to beaconBroadcaster() rather than as an instance.
   */
  private Provider<BeaconTransmitter> providesBeaconTransmitterProvider;

  private Provider<PushNotificationObserver> pushNotificationObserverProvider;

  /**
   * Module instances kept so SwitchingProvider branches and the helper methods can call their
   * provider methods; RepositoryModule is absent here because each activity-retained component
   * creates its own.
   */
  private final ApplicationContextModule applicationContextModule;

  private final NetModule netModule;

  private final ControllerModule controllerModule;

  private final MapperModule mapperModule;

  private final AnalyticsModule analyticsModule;

  private final AppModule appModule;

  private final BeaconModule beaconModule;

  /**
   * Private: only Builder.build() calls it, after defaults have been filled in for every optional
   * module, so none of these parameters is null. The final module fields must be assigned here in
   * the constructor, and providers installed by initialize read them back lazily through
   * singletonC.
   */
  private DaggerBaseApplication_HiltComponents_SingletonC(
      AnalyticsModule analyticsModuleParam,
      AppModule appModuleParam,
      ApplicationContextModule applicationContextModuleParam,
      BeaconModule beaconModuleParam,
      ControllerModule controllerModuleParam,
      MapperModule mapperModuleParam,
      NetModule netModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    this.netModule = netModuleParam;
    this.controllerModule = controllerModuleParam;
    this.mapperModule = mapperModuleParam;
    this.analyticsModule = analyticsModuleParam;
    this.appModule = appModuleParam;
    this.beaconModule = beaconModuleParam;
    initialize(analyticsModuleParam, appModuleParam, applicationContextModuleParam, beaconModuleParam, controllerModuleParam, mapperModuleParam, netModuleParam);

  }

  /**
   * Starting point for creating the component; applicationContextModule must be supplied before
   * build(), and every other module falls back to a default instance.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Installs one provider per cached binding; nothing is constructed here. The id passed to
   * SwitchingProvider selects the branch in SwitchingProvider.get(), and ids need not follow the
   * order of assignment: eBSyncProvider is id 1 yet is assigned after ids 2 to 7. That order is
   * harmless because a provider only reads these fields when get() is called, after initialize has
   * returned. A new binding needs an unused id here and a matching case in get(), or get() throws
   * AssertionError.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AnalyticsModule analyticsModuleParam,
      final AppModule appModuleParam,
      final ApplicationContextModule applicationContextModuleParam,
      final BeaconModule beaconModuleParam, final ControllerModule controllerModuleParam,
      final MapperModule mapperModuleParam, final NetModule netModuleParam) {
    this.providesTeemTreeProvider = DoubleCheck.provider(new SwitchingProvider<Timber.Tree>(singletonC, 0));
    this.provideGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonC, 3));
    this.authManagerProvider = DoubleCheck.provider(new SwitchingProvider<AuthManager>(singletonC, 4));
    this.provideDeviceApiProvider = DoubleCheck.provider(new SwitchingProvider<DeviceAPI>(singletonC, 2));
    this.provideSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(singletonC, 5));
    this.provideAuthDeviceApiProvider = DoubleCheck.provider(new SwitchingProvider<AuthDeviceAPI>(singletonC, 6));
    this.providesSchedulerProvider = DoubleCheck.provider(new SwitchingProvider<SchedulerProvider>(singletonC, 7));
    this.eBSyncProvider = DoubleCheck.provider(new SwitchingProvider<EBSync>(singletonC, 1));
    this.fontBuilderProvider = DoubleCheck.provider(new SwitchingProvider<FontBuilder>(singletonC, 35));
    this.retryInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<RetryInterceptor>(singletonC, 9));
    this.authRetryInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<AuthRetryInterceptor>(singletonC, 10));
    this.teemConfigProvider = DoubleCheck.provider(new SwitchingProvider<TeemConfig>(singletonC, 12));
    this.providesIsMarshmallowOrHigherProvider = DoubleCheck.provider(new SwitchingProvider<Boolean>(singletonC, 13));
    this.providesIsNougatOrHigherProvider = DoubleCheck.provider(new SwitchingProvider<Boolean>(singletonC, 14));
    this.providesTeemPolicyManagerProvider = DoubleCheck.provider(new SwitchingProvider<TeemPolicyManager>(singletonC, 11));
    this.providesDeviceManagerProvider = DoubleCheck.provider(new SwitchingProvider<DeviceManager>(singletonC, 8));
    this.providesDeviceDtoToDomainMapperProvider = DoubleCheck.provider(new SwitchingProvider<Mapper<DeviceConfigModelDto, Device>>(singletonC, 15));
    this.settingsDtoToDomainMapperProvider = DoubleCheck.provider(new SwitchingProvider<SettingsDtoToDomainMapper>(singletonC, 16));
    this.providesAppInfoHeaderInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<AppInfoHeaderInterceptor>(singletonC, 17));
    this.providesHttpLoggingInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<HttpLoggingInterceptor>(singletonC, 18));
    this.providesFloorDtoToDomainMapperProvider = DoubleCheck.provider(new SwitchingProvider<Mapper<FloorDto, Floor>>(singletonC, 20));
    this.providesRoomResourceDtoToDomainMapperProvider = DoubleCheck.provider(new SwitchingProvider<Mapper<RoomResourceDto, RoomResource>>(singletonC, 21));
    this.providesRoomsResponseDtoToDomainMapperProvider = DoubleCheck.provider(new SwitchingProvider<RoomsResponseDtoToDomainMapper>(singletonC, 19));
    this.providesFilterRoomsResponseDtoToDomainMapperProvider = DoubleCheck.provider(new SwitchingProvider<Mapper<FilterRoomsResponseDto, List<FilterRoom>>>(singletonC, 22));
    this.providesRoomModelDtoToDomainMapperProvider = DoubleCheck.provider(new SwitchingProvider<Mapper<RoomModelDto, Room>>(singletonC, 23));
    this.providesParticipantDtoToDomainMapperProvider = DoubleCheck.provider(new SwitchingProvider<Mapper<ParticipantDto, Participant>>(singletonC, 25));
    this.providesCalendarReservationsDtoToDomainMapperProvider = DoubleCheck.provider(new SwitchingProvider<Mapper<CalendarReservationsDto, List<Reservation>>>(singletonC, 24));
    this.providesReservationBodyDtoToDomainMapperProvider = DoubleCheck.provider(new SwitchingProvider<Mapper<ReservationBodyDto, Reservation>>(singletonC, 26));
    this.providesBroadcastDtoToDomainMapperProvider = DoubleCheck.provider(new SwitchingProvider<Mapper<BroadcastScheduleWrapperDto, List<Broadcast>>>(singletonC, 27));
    this.providesTitleCardDtoToDomainMapperProvider = DoubleCheck.provider(new SwitchingProvider<Mapper<TitleCardWrapperDto, TitleCard>>(singletonC, 28));
    this.providesCloudFileDtoToDomainMapperProvider = DoubleCheck.provider(new SwitchingProvider<Mapper<CloudFileWrapperDto, CloudFile>>(singletonC, 29));
    this.providesIsCrestronBuildProvider = DoubleCheck.provider(new SwitchingProvider<Boolean>(singletonC, 30));
    this.providesClockProvider = DoubleCheck.provider(new SwitchingProvider<Clock>(singletonC, 36));
    this.providesParticipantCacheProvider = DoubleCheck.provider(new SwitchingProvider<ParticipantCache>(singletonC, 32));
    this.participantFetcherProvider = DoubleCheck.provider(new SwitchingProvider<ParticipantFetcher>(singletonC, 31));
    // No DoubleCheck here, so every get() on this field reaches case 33 and yields a new
    // BeaconTransmitter.
    this.providesBeaconTransmitterProvider = new SwitchingProvider<>(singletonC, 33);
    this.pushNotificationObserverProvider = DoubleCheck.provider(new SwitchingProvider<PushNotificationObserver>(singletonC, 34));
  }

  /**
   * Fills the injected fields of the application instance; the work is done in
   * injectBaseApplication2.
   */
  @Override
  public void injectBaseApplication(BaseApplication baseApplication) {
    injectBaseApplication2(baseApplication);
  }

  /**
   * Always returns an empty set, meaning no module in this component contributes a value for this
   * flag.
   */
  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return Collections.<Boolean>emptySet();
  }

  /**
   * Each call returns a new builder, and each build() on it yields a new ActivityRetainedCImpl
   * with its own cached repositories and managers.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(singletonC);
  }

  /**
   * Each call returns a new ServiceCBuilder; service components cache nothing and take all their
   * objects from this component.
   */
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder(singletonC);
  }

  /**
   * Sets the logging tree first, then the analytics manager. Building the analytics manager
   * requires EBSync and AuthManager, so unless they already exist, this first injection triggers
   * EBSync's whole dependency chain: DeviceAPI, AuthDeviceAPI, SharedPreferences, the scheduler,
   * DeviceManager and the settings mappers.
   */
  private BaseApplication injectBaseApplication2(BaseApplication instance) {
    BaseApplication_MembersInjector.injectTree(instance, providesTeemTreeProvider.get());
    BaseApplication_MembersInjector.injectAnalyticManager(instance, analyticManager());
    return instance;
  }

  /**
   * Not cached: each call makes a new AuthHeaderInterceptor around the shared AuthManager. Its
   * only caller is case 6, which is itself cached, so in practice it runs once per component.
   */
  private AuthHeaderInterceptor authHeaderInterceptor() {
    return new AuthHeaderInterceptor(authManagerProvider.get());
  }

  /**
   * This and the helpers down to ledController call an AppModule or ControllerModule method with
   * the application context every time, with no caching in this class; callers that run
   * repeatedly, such as cosuConfig(), get a fresh result on each call.
   */
  private DevicePolicyManager devicePolicyManager() {
    return appModule.providesDevicePolicyManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Feeds TeemPolicyManager in case 11 and is also injected into MainActivity through
   * injectDeviceOwnerComponentName; each use calls the module again.
   */
  private ComponentName componentName() {
    return AppModule_ProvidesComponentNameFactory.providesComponentName(appModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Unscoped: the application, each MainEventActivity and each MainViewModel get the result of a
   * separate module call, though all of those share the same cached EBSync and AuthManager.
   */
  private AnalyticManager analyticManager() {
    return AnalyticsModule_ProvidesAnalyticManagerFactory.providesAnalyticManager(analyticsModule, eBSyncProvider.get(), authManagerProvider.get());
  }

  private ActivityManager activityManager() {
    return AppModule_ProvidesActivityManagerFactory.providesActivityManager(appModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private ContentResolver contentResolver() {
    return AppModule_ProvidesContentResolverFactory.providesContentResolver(appModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private DownloadManager downloadManager() {
    return AppModule_ProvidesDownloadManagerFactory.providesDownloadManager(appModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  private PackageInstaller packageInstaller() {
    return AppModule_ProvidesPackageInstallerFactory.providesPackageInstaller(appModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Called once for each MainViewModel that is constructed, so each view model receives the result
   * of its own module call.
   */
  private LedController ledController() {
    return ControllerModule_ProvidesLEDControllerFactory.providesLEDController(controllerModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  /**
   * Unscoped: each MainViewModel gets its own broadcaster from BeaconModule, built from the cached
   * scheduler, ParticipantFetcher and EBSync plus the uncached transmitter provider. Getting
   * ParticipantFetcher for the first time builds ParticipantCache (id 32), which in turn builds
   * Clock (id 36).
   */
  private BeaconBroadcaster beaconBroadcaster() {
    return beaconModule.providesBeaconBroadcaster(providesSchedulerProvider.get(), participantFetcherProvider.get(), eBSyncProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), providesBeaconTransmitterProvider);
  }

  /**
   * One class serves every cached singleton binding, with the integer id picking which object to
   * build. The cast to T is unchecked, so an id paired with the wrong field in initialize would
   * not fail here but only where the value is later used, as a ClassCastException.
   */
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final int id;

    SwitchingProvider(DaggerBaseApplication_HiltComponents_SingletonC singletonC, int id) {
      this.singletonC = singletonC;
      this.id = id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
      // Every branch constructs a new object; reuse comes only from the DoubleCheck wrapper around
      // this provider, which id 33 lacks. Dependencies are fetched through the other provider
      // fields, so a first request for one binding can build a chain of others.
      switch (id) {
        case 0: // timber.log.Timber.Tree 
        return (T) AppModule_ProvidesTeemTreeFactory.providesTeemTree(singletonC.appModule);

        case 1: // cytarel.eventboardandroid.sync.EBSync 
        // CrashlyticsHelper is created directly here and shared with nothing else. If nothing has
        // been built yet, this one branch builds, in argument order: DeviceAPI (id 2, pulling
        // Gson, both header and logging interceptors, both retry interceptors and
        // SharedPreferences); AuthDeviceAPI (id 6, whose auth header interceptor builds
        // AuthManager, id 4); the scheduler (id 7); DeviceManager (id 8); and the two settings
        // mappers.
        return (T) new EBSync(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), singletonC.provideDeviceApiProvider.get(), singletonC.provideAuthDeviceApiProvider.get(), singletonC.authManagerProvider.get(), singletonC.providesSchedulerProvider.get(), new CrashlyticsHelper(), singletonC.providesDeviceManagerProvider.get(), singletonC.providesDeviceDtoToDomainMapperProvider.get(), singletonC.settingsDtoToDomainMapperProvider.get());

        case 2: // cytarel.eventboardandroid.sync.DeviceAPI 
        // Shares with AuthDeviceAPI (case 6) the very same RetryInterceptor, AuthRetryInterceptor,
        // logging interceptor and Gson instances, since all come from cached providers.
        return (T) NetModule_ProvideDeviceApiFactory.provideDeviceApi(singletonC.netModule, singletonC.provideGsonProvider.get(), singletonC.providesAppInfoHeaderInterceptorProvider.get(), singletonC.providesHttpLoggingInterceptorProvider.get(), singletonC.retryInterceptorProvider.get(), singletonC.authRetryInterceptorProvider.get(), singletonC.provideSharedPreferencesProvider.get());

        case 3: // com.google.gson.Gson 
        return (T) NetModule_ProvideGsonFactory.provideGson(singletonC.netModule);

        case 4: // cytarel.eventboardandroid.authentication.AuthManager 
        // Receives the same cached SharedPreferences instance as every other consumer in this
        // file.
        return (T) new AuthManager(singletonC.provideSharedPreferencesProvider.get());

        case 5: // android.content.SharedPreferences 
        // Built from the Application object once; every activity, fragment, helper and API client
        // here receives this one instance.
        return (T) AppModule_ProvideSharedPreferencesFactory.provideSharedPreferences(singletonC.appModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule));

        case 6: // cytarel.eventboardandroid.sync.AuthDeviceAPI 
        return (T) NetModule_ProvideAuthDeviceApiFactory.provideAuthDeviceApi(singletonC.netModule, singletonC.provideGsonProvider.get(), singletonC.providesAppInfoHeaderInterceptorProvider.get(), singletonC.providesHttpLoggingInterceptorProvider.get(), singletonC.authHeaderInterceptor(), singletonC.retryInterceptorProvider.get(), singletonC.authRetryInterceptorProvider.get(), singletonC.provideSharedPreferencesProvider.get());

        case 7: // cytarel.eventboardandroid.sync.SchedulerProvider 
        return (T) NetModule_ProvidesSchedulerProviderFactory.providesSchedulerProvider(singletonC.netModule);

        case 8: // cytarel.eventboardandroid.device.DeviceManager 
        // A first request builds TeemPolicyManager (id 11), which itself builds TeemConfig (id 12)
        // and the two version flags; DeviceManager then reuses that same cached TeemConfig instead
        // of getting a second one.
        return (T) ControllerModule_ProvidesDeviceManagerFactory.providesDeviceManager(singletonC.controllerModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), singletonC.providesTeemPolicyManagerProvider.get(), singletonC.teemConfigProvider.get(), singletonC.provideSharedPreferencesProvider.get());

        case 9: // cytarel.eventboardandroid.networking.RetryInterceptor 
        return (T) new RetryInterceptor();

        case 10: // cytarel.eventboardandroid.networking.AuthRetryInterceptor 
        return (T) new AuthRetryInterceptor();

        case 11: // cytarel.eventboardandroid.provisioning.TeemPolicyManager 
        // componentName() and devicePolicyManager() are uncached helpers, but because this branch
        // runs only once under DoubleCheck, they are called only once on its behalf.
        return (T) AppModule_ProvidesTeemPolicyManagerFactory.providesTeemPolicyManager(singletonC.appModule, singletonC.componentName(), singletonC.devicePolicyManager(), singletonC.teemConfigProvider.get(), singletonC.providesIsMarshmallowOrHigherProvider.get(), singletonC.providesIsNougatOrHigherProvider.get());

        case 12: // cytarel.eventboardandroid.helpers.TeemConfig 
        // Cached, so the TeemConfig inside TeemPolicyManager, DeviceManager, CosuConfig and the
        // activities that inject it is a single shared object.
        return (T) new TeemConfig();

        case 13: // java.lang.Boolean 
        // Boxed once; DoubleCheck keeps this first Boolean, so later requests never consult the
        // module again.
        return (T) Boolean.valueOf(singletonC.appModule.providesIsMarshmallowOrHigher());

        case 14: // java.lang.Boolean 
        return (T) Boolean.valueOf(singletonC.appModule.providesIsNougatOrHigher());

        case 15: // cytarel.eventboardandroid.mapper.common.Mapper<cytarel.eventboardandroid.dto.settings.DeviceConfigModelDto, cytarel.eventboardandroid.domain.settings.Device> 
        return (T) MapperModule_ProvidesDeviceDtoToDomainMapperFactory.providesDeviceDtoToDomainMapper(singletonC.mapperModule);

        case 16: // cytarel.eventboardandroid.mapper.SettingsDtoToDomainMapper 
        return (T) new SettingsDtoToDomainMapper();

        case 17: // cytarel.eventboardandroid.networking.AppInfoHeaderInterceptor 
        return (T) NetModule_ProvidesAppInfoHeaderInterceptorFactory.providesAppInfoHeaderInterceptor(singletonC.netModule);

        case 18: // okhttp3.logging.HttpLoggingInterceptor 
        return (T) NetModule_ProvidesHttpLoggingInterceptorFactory.providesHttpLoggingInterceptor(singletonC.netModule);

        case 19: // cytarel.eventboardandroid.mapper.RoomsResponseDtoToDomainMapper 
        // Composes the floor and room-resource mappers (ids 20 and 21) with the settings mapper,
        // all cached, so the same mapper instances also serve the room-model mapper (id 23) and
        // RoomRepository.
        return (T) MapperModule_ProvidesRoomsResponseDtoToDomainMapperFactory.providesRoomsResponseDtoToDomainMapper(singletonC.mapperModule, singletonC.providesFloorDtoToDomainMapperProvider.get(), singletonC.providesRoomResourceDtoToDomainMapperProvider.get(), singletonC.settingsDtoToDomainMapperProvider.get());

        case 20: // cytarel.eventboardandroid.mapper.common.Mapper<cytarel.eventboardandroid.dto.organization.FloorDto, cytarel.eventboardandroid.domain.organization.Floor> 
        return (T) MapperModule_ProvidesFloorDtoToDomainMapperFactory.providesFloorDtoToDomainMapper(singletonC.mapperModule);

        case 21: // cytarel.eventboardandroid.mapper.common.Mapper<cytarel.eventboardandroid.dto.organization.RoomResourceDto, cytarel.eventboardandroid.domain.organization.RoomResource> 
        return (T) MapperModule_ProvidesRoomResourceDtoToDomainMapperFactory.providesRoomResourceDtoToDomainMapper(singletonC.mapperModule);

        case 22: // cytarel.eventboardandroid.mapper.common.Mapper<cytarel.eventboardandroid.dto.organization.FilterRoomsResponseDto, java.util.List<cytarel.eventboardandroid.domain.organization.FilterRoom>> 
        return (T) MapperModule_ProvidesFilterRoomsResponseDtoToDomainMapperFactory.providesFilterRoomsResponseDtoToDomainMapper(singletonC.mapperModule);

        case 23: // cytarel.eventboardandroid.mapper.common.Mapper<cytarel.eventboardandroid.dto.organization.RoomModelDto, cytarel.eventboardandroid.domain.organization.Room> 
        return (T) MapperModule_ProvidesRoomModelDtoToDomainMapperFactory.providesRoomModelDtoToDomainMapper(singletonC.mapperModule, singletonC.providesFloorDtoToDomainMapperProvider.get(), singletonC.providesRoomResourceDtoToDomainMapperProvider.get());

        case 24: // cytarel.eventboardandroid.mapper.common.Mapper<cytarel.eventboardandroid.dto.CalendarReservationsDto, java.util.List<cytarel.eventboardandroid.domain.Reservation>> 
        // Wraps the cached participant mapper (id 25), so reservation mapping shares that mapper
        // instance with anything else that asks for id 25.
        return (T) MapperModule_ProvidesCalendarReservationsDtoToDomainMapperFactory.providesCalendarReservationsDtoToDomainMapper(singletonC.mapperModule, singletonC.providesParticipantDtoToDomainMapperProvider.get());

        case 25: // cytarel.eventboardandroid.mapper.common.Mapper<cytarel.eventboardandroid.dto.ParticipantDto, cytarel.eventboardandroid.domain.Participant> 
        return (T) MapperModule_ProvidesParticipantDtoToDomainMapperFactory.providesParticipantDtoToDomainMapper(singletonC.mapperModule);

        case 26: // cytarel.eventboardandroid.mapper.common.Mapper<cytarel.eventboardandroid.dto.ReservationBodyDto, cytarel.eventboardandroid.domain.Reservation> 
        return (T) MapperModule_ProvidesReservationBodyDtoToDomainMapperFactory.providesReservationBodyDtoToDomainMapper(singletonC.mapperModule);

        case 27: // cytarel.eventboardandroid.mapper.common.Mapper<cytarel.eventboardandroid.dto.broadcast.BroadcastScheduleWrapperDto, java.util.List<cytarel.eventboardandroid.domain.broadcast.Broadcast>> 
        return (T) MapperModule_ProvidesBroadcastDtoToDomainMapperFactory.providesBroadcastDtoToDomainMapper(singletonC.mapperModule);

        case 28: // cytarel.eventboardandroid.mapper.common.Mapper<cytarel.eventboardandroid.dto.broadcast.TitleCardWrapperDto, cytarel.eventboardandroid.domain.broadcast.TitleCard> 
        return (T) MapperModule_ProvidesTitleCardDtoToDomainMapperFactory.providesTitleCardDtoToDomainMapper(singletonC.mapperModule);

        case 29: // cytarel.eventboardandroid.mapper.common.Mapper<cytarel.eventboardandroid.dto.broadcast.CloudFileWrapperDto, cytarel.eventboardandroid.domain.broadcast.CloudFile> 
        return (T) MapperModule_ProvidesCloudFileDtoToDomainMapperFactory.providesCloudFileDtoToDomainMapper(singletonC.mapperModule);

        case 30: // java.lang.Boolean 
        // Computed once by ControllerModule and then kept by DoubleCheck like the version flags.
        return (T) Boolean.valueOf(singletonC.controllerModule.providesIsCrestronBuild());

        case 31: // cytarel.eventboardandroid.helpers.ParticipantFetcher 
        // Uses the cached AuthDeviceAPI and scheduler; its ParticipantCache (id 32) is cached too,
        // so every holder of this fetcher works against the same cache object.
        return (T) new ParticipantFetcher(singletonC.provideAuthDeviceApiProvider.get(), singletonC.providesSchedulerProvider.get(), singletonC.providesParticipantCacheProvider.get());

        case 32: // cytarel.eventboardandroid.helpers.ParticipantCache 
        // The LruCache comes from a direct module call rather than a provider field, so it is
        // created only here and only once, as part of the cached ParticipantCache.
        return (T) NetModule_ProvidesParticipantCacheFactory.providesParticipantCache(singletonC.netModule, singletonC.providesClockProvider.get(), NetModule_ProvidesLruCacheFactory.providesLruCache(singletonC.netModule));

        case 33: // org.altbeacon.beacon.BeaconTransmitter 
        // Reached through providesBeaconTransmitterProvider, which has no DoubleCheck, so this
        // branch runs on every get() and asks BeaconModule each time.
        return (T) singletonC.beaconModule.providesBeaconTransmitter(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));

        case 34: // cytarel.eventboardandroid.sync.PushNotificationObserver 
        return (T) new PushNotificationObserver();

        case 35: // cytarel.eventboardandroid.theme.FontBuilder 
        // Built with the Application object; each ThemeManager receives this same cached
        // FontBuilder.
        return (T) new FontBuilder(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule));

        case 36: // cytarel.eventboardandroid.helpers.Clock 
        return (T) AppModule_ProvidesClockFactory.providesClock(singletonC.appModule);

        // Reached only by an id outside 0 to 36, which none of the ids in initialize are.
        default: throw new AssertionError(id);
      }
    }
  }

  /**
   * Takes no inputs, so build() can be called directly; each call creates a new RepositoryModule
   * and a new retained component around it.
   */
  private static final class ActivityRetainedCBuilder implements BaseApplication_HiltComponents.ActivityRetainedC.Builder {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private ActivityRetainedCBuilder(DaggerBaseApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public BaseApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonC, new RepositoryModule());
    }
  }

  /**
   * service(...) must be called before build(): a null service fails at once in service() through
   * checkNotNull, and a missing call fails in build() through checkBuilderRequirement.
   */
  private static final class ServiceCBuilder implements BaseApplication_HiltComponents.ServiceC.Builder {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private Service service;

    private ServiceCBuilder(DaggerBaseApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public BaseApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonC, service);
    }
  }

  /**
   * Injects the two services with objects taken from the singleton component; it caches nothing of
   * its own.
   */
  private static final class ServiceCImpl extends BaseApplication_HiltComponents.ServiceC {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        Service serviceParam) {
      this.singletonC = singletonC;


    }

    @Override
    public void injectEBGcmListenerService(EBGcmListenerService ebGcmListenerService) {
      injectEBGcmListenerService2(ebGcmListenerService);
    }

    @Override
    public void injectRegistrationJobService(RegistrationJobService registrationJobService) {
      injectRegistrationJobService2(registrationJobService);
    }

    /**
     * The PushNotificationObserver is cached at singleton level, so this service and every
     * MainViewModel receive the same observer instance.
     */
    private EBGcmListenerService injectEBGcmListenerService2(EBGcmListenerService instance) {
      EBGcmListenerService_MembersInjector.injectPushNotificationObserver(instance, singletonC.pushNotificationObserverProvider.get());
      return instance;
    }

    private RegistrationJobService injectRegistrationJobService2(RegistrationJobService instance) {
      RegistrationJobService_MembersInjector.injectDeviceRegistrationHelper(instance, deviceRegistrationHelper());
      return instance;
    }

    /**
     * Built anew on every injection; ViewModelCImpl has an identical helper used by
     * PreflightViewModel, and both hand over the singleton SharedPreferences and EBSync.
     */
    private DeviceRegistrationHelper deviceRegistrationHelper() {
      return new DeviceRegistrationHelper(singletonC.provideSharedPreferencesProvider.get(), singletonC.eBSyncProvider.get());
    }
  }

  /**
   * Holds the objects cached per activity-retained scope: authentication, calendar syncer, error
   * channel, room and reservation repositories, check-in manager and map worker. Every activity,
   * fragment and view-model component built beneath one instance shares these, while another
   * retained component keeps a separate set.
   */
  private static final class ActivityRetainedCImpl extends BaseApplication_HiltComponents.ActivityRetainedC {
    private final RepositoryModule repositoryModule;

    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private Provider<Authentication> authenticationProvider;

    private Provider<CalendarSyncer> calendarSyncerProvider;

    private Provider<GlobalErrorChannel> globalErrorChannelProvider;

    private Provider<RoomRepository> providesRoomRepositoryImplProvider;

    private Provider<ReservationRepository> providesReservationRepositoryProvider;

    private Provider<CheckInManager> checkInManagerProvider;

    private Provider<RetrieveMapsWorker> retrieveMapsWorkerProvider;

    private ActivityRetainedCImpl(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        RepositoryModule repositoryModuleParam) {
      this.repositoryModule = repositoryModuleParam;
      this.singletonC = singletonC;
      initialize(repositoryModuleParam);

    }

    /**
     * Unscoped: BroadcastViewModel and each BroadcastManager get separate repositories, though all
     * use the same cached AuthDeviceAPI and the broadcast, title-card and cloud-file mappers.
     */
    private BroadcastRepository broadcastRepository() {
      return RepositoryModule_ProvidesBroadcastRepositoryFactory.providesBroadcastRepository(repositoryModule, singletonC.provideAuthDeviceApiProvider.get(), singletonC.providesBroadcastDtoToDomainMapperProvider.get(), singletonC.providesTitleCardDtoToDomainMapperProvider.get(), singletonC.providesCloudFileDtoToDomainMapperProvider.get());
    }

    /**
     * New on every call; its caller in this class is CheckInManager (id 6), which is cached, so
     * this path makes one StatusUtil per retained component.
     */
    private StatusUtil statusUtil() {
      return new StatusUtil(singletonC.eBSyncProvider.get());
    }

    /**
     * Same lazy pattern as the singleton component: ids 0 to 7 choose branches in the nested
     * SwitchingProvider, and nothing is constructed until some get() is called.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final RepositoryModule repositoryModuleParam) {
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonC, activityRetainedCImpl, 0));
      this.authenticationProvider = DoubleCheck.provider(new SwitchingProvider<Authentication>(singletonC, activityRetainedCImpl, 1));
      this.calendarSyncerProvider = DoubleCheck.provider(new SwitchingProvider<CalendarSyncer>(singletonC, activityRetainedCImpl, 2));
      this.globalErrorChannelProvider = DoubleCheck.provider(new SwitchingProvider<GlobalErrorChannel>(singletonC, activityRetainedCImpl, 3));
      this.providesRoomRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<RoomRepository>(singletonC, activityRetainedCImpl, 4));
      this.providesReservationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ReservationRepository>(singletonC, activityRetainedCImpl, 5));
      this.checkInManagerProvider = DoubleCheck.provider(new SwitchingProvider<CheckInManager>(singletonC, activityRetainedCImpl, 6));
      this.retrieveMapsWorkerProvider = DoubleCheck.provider(new SwitchingProvider<RetrieveMapsWorker>(singletonC, activityRetainedCImpl, 7));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call gives a new activity builder tied to this retained component, so every activity
      // built from it shares this scope's cached objects.
      return new ActivityCBuilder(singletonC, activityRetainedCImpl);
    }

    /**
     * Cached per retained component, so every caller beneath it receives the same lifecycle
     * object.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycleProvider.get();
    }

    /**
     * Carries both the singleton and the retained component, so its branches can mix
     * singleton-cached objects with retained-scope ones; id 7, for instance, takes this
     * component's GlobalErrorChannel.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          case 1: // cytarel.eventboardandroid.authentication.Authentication 
          // Built from the singleton SharedPreferences, DeviceAPI and scheduler; one per retained
          // component, shared by AuthenticationActivity and PinCodeActivationFragment.
          return (T) new Authentication(singletonC.provideSharedPreferencesProvider.get(), singletonC.provideDeviceApiProvider.get(), singletonC.providesSchedulerProvider.get());

          case 2: // cytarel.eventboardandroid.sync.CalendarSyncer 
          return (T) new CalendarSyncer(singletonC.eBSyncProvider.get());

          case 3: // cytarel.eventboardandroid.utilities.GlobalErrorChannel 
          return (T) new GlobalErrorChannel();

          case 4: // cytarel.eventboardandroid.repository.RoomRepository 
          // Takes both AuthDeviceAPI and DeviceAPI plus five mappers from the singleton component.
          // Being cached here, it is shared by MainViewModel, MapViewModel,
          // AdjacentRemainderViewModel and ThemeManager under the same retained component.
          return (T) RepositoryModule_ProvidesRoomRepositoryImplFactory.providesRoomRepositoryImpl(activityRetainedCImpl.repositoryModule, singletonC.provideAuthDeviceApiProvider.get(), singletonC.provideDeviceApiProvider.get(), singletonC.providesSchedulerProvider.get(), singletonC.providesRoomsResponseDtoToDomainMapperProvider.get(), singletonC.providesFilterRoomsResponseDtoToDomainMapperProvider.get(), singletonC.providesRoomModelDtoToDomainMapperProvider.get(), singletonC.settingsDtoToDomainMapperProvider.get(), singletonC.providesRoomResourceDtoToDomainMapperProvider.get());

          case 5: // cytarel.eventboardandroid.repository.ReservationRepository 
          // Shared by MainViewModel and every AdjacentRemainderUtil under this retained component.
          return (T) RepositoryModule_ProvidesReservationRepositoryFactory.providesReservationRepository(activityRetainedCImpl.repositoryModule, singletonC.provideAuthDeviceApiProvider.get(), singletonC.providesSchedulerProvider.get(), singletonC.providesCalendarReservationsDtoToDomainMapperProvider.get(), singletonC.providesReservationBodyDtoToDomainMapperProvider.get());

          case 6: // cytarel.eventboardandroid.sync.CheckInManager 
          // statusUtil() here is the retained component's own helper, not the view-model one.
          return (T) new CheckInManager(singletonC.eBSyncProvider.get(), activityRetainedCImpl.statusUtil(), singletonC.providesSchedulerProvider.get());

          case 7: // cytarel.eventboardandroid.sync.RetrieveMapsWorker 
          // Takes this retained component's GlobalErrorChannel, so the worker, MainViewModel,
          // MapViewModel and ThemeManager all use one channel object. MainViewModel and
          // MapViewModel also share this one worker.
          return (T) new RetrieveMapsWorker(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.eBSyncProvider.get(), singletonC.provideDeviceApiProvider.get(), singletonC.providesSchedulerProvider.get(), singletonC.provideAuthDeviceApiProvider.get(), activityRetainedCImpl.globalErrorChannelProvider.get());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * activity(...) is required before build(). The builder also carries the retained component,
   * which binds the new activity component to that retained scope.
   */
  private static final class ActivityCBuilder implements BaseApplication_HiltComponents.ActivityC.Builder {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public BaseApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonC, activityRetainedCImpl, activity);
    }
  }

  /**
   * Per-activity component: nothing is cached here, so every helper below builds new objects on
   * each call, and anything longer-lived comes from the retained or singleton component.
   */
  private static final class ActivityCImpl extends BaseApplication_HiltComponents.ActivityC {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private final Activity activity;

    private ActivityCImpl(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activity = activityParam;

    }

    /**
     * Combines the application, the view-model key set and a new ViewModelCBuilder tied to this
     * activity's retained component; each call builds a fresh factory, key set and builder.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), getViewModelKeys(), new ViewModelCBuilder(singletonC, activityRetainedCImpl));
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a builder linked only to the retained component, so view models built from it
      // never see this activity component.
      return new ViewModelCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Five keys, one per view model that ViewModelCImpl can build. They must stay in step with the
     * keys in getHiltViewModelMap, so adding a view model needs an entry in both.
     */
    @Override
    public Set<String> getViewModelKeys() {
      return SetBuilder.<String>newSetBuilder(5).add(AdjacentRemainderViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(BroadcastViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MainViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MapViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(PreflightViewModel_HiltModules_KeyModule_ProvideFactory.provide()).build();
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    @Override
    public void injectAuthenticationActivity(AuthenticationActivity authenticationActivity) {
      injectAuthenticationActivity2(authenticationActivity);
    }

    @Override
    public void injectMainEventActivity(MainEventActivity mainEventActivity) {
      injectMainEventActivity2(mainEventActivity);
    }

    @Override
    public void injectTeemSecretMenuActivity(TeemSecretMenuActivity teemSecretMenuActivity) {
      injectTeemSecretMenuActivity2(teemSecretMenuActivity);
    }

    /**
     * Left empty because this activity has no injected members.
     */
    @Override
    public void injectPreflightActivity(PreflightActivity preflightActivity) {
    }

    /**
     * CosuConfig, GlobalExceptionHandler and the component name are built new for this call, while
     * the version flags come from the singleton cache.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectCosuConfig(instance, cosuConfig());
      MainActivity_MembersInjector.injectIsMarshmallowOrHigher(instance, singletonC.providesIsMarshmallowOrHigherProvider.get());
      MainActivity_MembersInjector.injectIsNougatOrHigher(instance, singletonC.providesIsNougatOrHigherProvider.get());
      MainActivity_MembersInjector.injectGlobalExceptionHandler(instance, globalExceptionHandler());
      MainActivity_MembersInjector.injectDeviceOwnerComponentName(instance, singletonC.componentName());
      return instance;
    }

    /**
     * Authentication comes from the retained component; EBSync, AuthManager, SharedPreferences and
     * TeemConfig come from the singleton cache; CosuConfig is built new.
     */
    private AuthenticationActivity injectAuthenticationActivity2(AuthenticationActivity instance) {
      AuthenticationActivity_MembersInjector.injectAuthentication(instance, activityRetainedCImpl.authenticationProvider.get());
      AuthenticationActivity_MembersInjector.injectEbSync(instance, singletonC.eBSyncProvider.get());
      AuthenticationActivity_MembersInjector.injectAuthManager(instance, singletonC.authManagerProvider.get());
      AuthenticationActivity_MembersInjector.injectSharedPreferences(instance, singletonC.provideSharedPreferencesProvider.get());
      AuthenticationActivity_MembersInjector.injectCosuConfig(instance, cosuConfig());
      AuthenticationActivity_MembersInjector.injectTeemConfig(instance, singletonC.teemConfigProvider.get());
      return instance;
    }

    /**
     * ThemeManager receives this activity instance, so it is built here on each injection instead
     * of being cached. The AuthRetryInterceptor is the same cached instance that both API clients
     * were built with.
     */
    private MainEventActivity injectMainEventActivity2(MainEventActivity instance) {
      MainEventActivity_MembersInjector.injectThemeManager(instance, themeManager());
      MainEventActivity_MembersInjector.injectCosuConfig(instance, cosuConfig());
      MainEventActivity_MembersInjector.injectTeemConfig(instance, singletonC.teemConfigProvider.get());
      MainEventActivity_MembersInjector.injectAnalyticManager(instance, singletonC.analyticManager());
      MainEventActivity_MembersInjector.injectSchedulerProvider(instance, singletonC.providesSchedulerProvider.get());
      MainEventActivity_MembersInjector.injectAuthRetryInterceptor(instance, singletonC.authRetryInterceptorProvider.get());
      return instance;
    }

    /**
     * Gets a new CosuConfig but the shared SharedPreferences and TeemConfig.
     */
    private TeemSecretMenuActivity injectTeemSecretMenuActivity2(TeemSecretMenuActivity instance) {
      TeemSecretMenuActivity_MembersInjector.injectCosuConfig(instance, cosuConfig());
      TeemSecretMenuActivity_MembersInjector.injectSharedPreferences(instance, singletonC.provideSharedPreferencesProvider.get());
      TeemSecretMenuActivity_MembersInjector.injectTeemConfig(instance, singletonC.teemConfigProvider.get());
      return instance;
    }

    /**
     * Not cached at any level: each of the four activities and SettingsFragment gets its own
     * CosuConfig, each with a new TeemAppDownloader and freshly looked-up ActivityManager and
     * ContentResolver, while TeemPolicyManager and TeemConfig are the singleton ones.
     */
    private CosuConfig cosuConfig() {
      return new CosuConfig(singletonC.activityManager(), singletonC.contentResolver(), singletonC.providesIsMarshmallowOrHigherProvider.get(), teemAppDownloader(), singletonC.providesTeemPolicyManagerProvider.get(), singletonC.teemConfigProvider.get());
    }

    private TeemAppDownloader teemAppDownloader() {
      // DownloadManager and PackageInstaller are looked up again from the context on each call.
      return new TeemAppDownloader(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.downloadManager(), singletonC.packageInstaller());
    }

    /**
     * Member injection runs after construction, so the handler's SharedPreferences field is set
     * only after its constructor has finished; code inside that constructor cannot rely on it.
     */
    private GlobalExceptionHandler injectGlobalExceptionHandler(GlobalExceptionHandler instance) {
      GlobalExceptionHandler_MembersInjector.injectSharedPreferences(instance, singletonC.provideSharedPreferencesProvider.get());
      return instance;
    }

    private GlobalExceptionHandler globalExceptionHandler() {
      // Constructs the handler, then passes it through injectGlobalExceptionHandler; each
      // MainActivity injection gets a new handler.
      return injectGlobalExceptionHandler(GlobalExceptionHandler_Factory.newInstance(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule)));
    }

    private ThemeManager themeManager() {
      // Combines this activity with singleton objects (FontBuilder, EBSync, DeviceManager, both
      // API clients) and retained-scope ones (CalendarSyncer, GlobalErrorChannel, RoomRepository).
      return new ThemeManager(activity, singletonC.fontBuilderProvider.get(), singletonC.eBSyncProvider.get(), activityRetainedCImpl.calendarSyncerProvider.get(), singletonC.providesDeviceManagerProvider.get(), singletonC.provideDeviceApiProvider.get(), singletonC.provideAuthDeviceApiProvider.get(), activityRetainedCImpl.globalErrorChannelProvider.get(), activityRetainedCImpl.providesRoomRepositoryImplProvider.get());
    }

    /**
     * Requires a SavedStateHandle: a null handle fails in savedStateHandle() and a missing one
     * fails in build(). Only the retained component is carried along.
     */
    private static final class ViewModelCBuilder implements BaseApplication_HiltComponents.ViewModelC.Builder {
      private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private SavedStateHandle savedStateHandle;

      private ViewModelCBuilder(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
      }

      @Override
      public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
      }

      @Override
      public BaseApplication_HiltComponents.ViewModelC build() {
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        return new ViewModelCImpl(singletonC, activityRetainedCImpl, savedStateHandle);
      }
    }

    /**
     * Requires a View before build(); a null view fails immediately in view().
     */
    private static final class ViewCBuilder implements BaseApplication_HiltComponents.ViewC.Builder {
      private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private View view;

      private ViewCBuilder(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
      }

      @Override
      public ViewCBuilder view(View view) {
        this.view = Preconditions.checkNotNull(view);
        return this;
      }

      @Override
      public BaseApplication_HiltComponents.ViewC build() {
        Preconditions.checkBuilderRequirement(view, View.class);
        return new ViewCImpl(singletonC, activityRetainedCImpl, activityCImpl, view);
      }
    }

    /**
     * Builds view models on demand; its providers lack DoubleCheck, so each get() constructs a new
     * view model together with new instances of the helper objects below.
     */
    private static final class ViewModelCImpl extends BaseApplication_HiltComponents.ViewModelC {
      private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl = this;

      private Provider<AdjacentRemainderViewModel> adjacentRemainderViewModelProvider;

      private Provider<BroadcastViewModel> broadcastViewModelProvider;

      private Provider<MainViewModel> mainViewModelProvider;

      private Provider<MapViewModel> mapViewModelProvider;

      private Provider<PreflightViewModel> preflightViewModelProvider;

      private ViewModelCImpl(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        initialize(savedStateHandleParam);

      }

      /**
       * The helpers from here down to statusUtil are unscoped and called from SwitchingProvider
       * branches, so each view model receives its own Heartbeat, BroadcastManager,
       * DeviceConfigurator, registration helper, AdjacentRemainderUtil and StatusUtil.
       */
      private Heartbeat heartbeat() {
        return new Heartbeat(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), singletonC.eBSyncProvider.get(), singletonC.providesDeviceManagerProvider.get(), singletonC.providesSchedulerProvider.get());
      }

      private BroadcastManager broadcastManager() {
        // Calls broadcastRepository() on the retained component, which itself builds a new
        // repository, so each BroadcastManager has a repository of its own.
        return new BroadcastManager(activityRetainedCImpl.broadcastRepository(), singletonC.authManagerProvider.get());
      }

      private DeviceConfigurator deviceConfigurator() {
        return new DeviceConfigurator(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), singletonC.eBSyncProvider.get());
      }

      private DeviceRegistrationHelper deviceRegistrationHelper() {
        return new DeviceRegistrationHelper(singletonC.provideSharedPreferencesProvider.get(), singletonC.eBSyncProvider.get());
      }

      private AdjacentRemainderUtil adjacentRemainderUtil() {
        // Called separately for AdjacentRemainderViewModel and MainViewModel, giving each its own
        // util around the one retained ReservationRepository.
        return new AdjacentRemainderUtil(singletonC.eBSyncProvider.get(), activityRetainedCImpl.providesReservationRepositoryProvider.get());
      }

      private StatusUtil statusUtil() {
        return new StatusUtil(singletonC.eBSyncProvider.get());
      }

      /**
       * Assigns providers with ids 0 to 4 that match the view-model branches; since none is
       * DoubleCheck-wrapped, no view-model instance is kept by this component.
       */
      @SuppressWarnings("unchecked")
      private void initialize(final SavedStateHandle savedStateHandleParam) {
        this.adjacentRemainderViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 0);
        this.broadcastViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 1);
        this.mainViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 2);
        this.mapViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 3);
        this.preflightViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 4);
      }

      /**
       * Keys are fully qualified class names written as literals, so moving or renaming a
       * view-model class means updating its string here. The raw Provider casts widen each typed
       * provider to Provider<ViewModel>, and each get() on an entry builds a new view model.
       */
      @Override
      public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
        return MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(5).put("cytarel.eventboardandroid.viewmodel.AdjacentRemainderViewModel", ((Provider) adjacentRemainderViewModelProvider)).put("cytarel.eventboardandroid.viewmodel.BroadcastViewModel", ((Provider) broadcastViewModelProvider)).put("cytarel.eventboardandroid.viewmodel.MainViewModel", ((Provider) mainViewModelProvider)).put("cytarel.eventboardandroid.viewmodel.MapViewModel", ((Provider) mapViewModelProvider)).put("cytarel.eventboardandroid.viewmodel.PreflightViewModel", ((Provider) preflightViewModelProvider)).build();
      }

      /**
       * Holds all three components, so a branch can draw on singleton, retained and
       * view-model-level helpers in one constructor call.
       */
      private static final class SwitchingProvider<T> implements Provider<T> {
        private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ViewModelCImpl viewModelCImpl;

        private final int id;

        SwitchingProvider(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
            ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
          this.singletonC = singletonC;
          this.activityRetainedCImpl = activityRetainedCImpl;
          this.viewModelCImpl = viewModelCImpl;
          this.id = id;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
          switch (id) {
            case 0: // cytarel.eventboardandroid.viewmodel.AdjacentRemainderViewModel 
            return (T) new AdjacentRemainderViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), singletonC.eBSyncProvider.get(), singletonC.providesDeviceManagerProvider.get(), viewModelCImpl.adjacentRemainderUtil(), activityRetainedCImpl.providesRoomRepositoryImplProvider.get(), singletonC.providesSchedulerProvider.get());

            case 1: // cytarel.eventboardandroid.viewmodel.BroadcastViewModel 
            // Calls broadcastRepository() directly, so this view model's repository is separate
            // from the one inside any BroadcastManager.
            return (T) new BroadcastViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), singletonC.provideAuthDeviceApiProvider.get(), singletonC.providesSchedulerProvider.get(), activityRetainedCImpl.broadcastRepository());

            case 2: // cytarel.eventboardandroid.viewmodel.MainViewModel 
            // Takes 23 arguments. The StatusUtil, LED controller, heartbeat, broadcast manager
            // (with its own repository), device configurator, analytics manager,
            // adjacent-remainder util and beacon broadcaster are new for this view model; the rest
            // are shared from the retained or singleton caches.
            return (T) new MainViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), singletonC.eBSyncProvider.get(), activityRetainedCImpl.calendarSyncerProvider.get(), singletonC.providesDeviceManagerProvider.get(), viewModelCImpl.statusUtil(), singletonC.providesIsCrestronBuildProvider.get(), singletonC.ledController(), singletonC.providesSchedulerProvider.get(), activityRetainedCImpl.checkInManagerProvider.get(), viewModelCImpl.heartbeat(), viewModelCImpl.broadcastManager(), activityRetainedCImpl.globalErrorChannelProvider.get(), singletonC.provideAuthDeviceApiProvider.get(), viewModelCImpl.deviceConfigurator(), singletonC.analyticManager(), singletonC.authManagerProvider.get(), singletonC.provideSharedPreferencesProvider.get(), viewModelCImpl.adjacentRemainderUtil(), activityRetainedCImpl.providesReservationRepositoryProvider.get(), singletonC.beaconBroadcaster(), activityRetainedCImpl.providesRoomRepositoryImplProvider.get(), activityRetainedCImpl.retrieveMapsWorkerProvider.get(), singletonC.pushNotificationObserverProvider.get());

            case 3: // cytarel.eventboardandroid.viewmodel.MapViewModel 
            // Shares the retained RetrieveMapsWorker, GlobalErrorChannel and RoomRepository with
            // MainViewModel under the same retained component.
            return (T) new MapViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), activityRetainedCImpl.retrieveMapsWorkerProvider.get(), singletonC.providesSchedulerProvider.get(), activityRetainedCImpl.globalErrorChannelProvider.get(), activityRetainedCImpl.providesRoomRepositoryImplProvider.get());

            case 4: // cytarel.eventboardandroid.viewmodel.PreflightViewModel 
            // Its DeviceRegistrationHelper comes from the view-model helper, so it is not the one
            // RegistrationJobService receives.
            return (T) new PreflightViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), singletonC.eBSyncProvider.get(), singletonC.authManagerProvider.get(), singletonC.provideSharedPreferencesProvider.get(), singletonC.providesSchedulerProvider.get(), viewModelCImpl.deviceRegistrationHelper());

            default: throw new AssertionError(id);
          }
        }
      }
    }

    /**
     * Offers no bindings of its own; it keeps references to its parent components.
     */
    private static final class ViewCImpl extends BaseApplication_HiltComponents.ViewC {
      private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final ViewCImpl viewCImpl = this;

      private ViewCImpl(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, View viewParam) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;


      }
    }
  }

  /**
   * fragment(...) is required before build(); the builder carries the singleton, retained and
   * activity components so the fragment component can reach all three.
   */
  private static final class FragmentCBuilder implements BaseApplication_HiltComponents.FragmentC.Builder {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public BaseApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Requires a View before build(); created by FragmentCImpl.viewWithFragmentComponentBuilder and
   * carries the full chain of parent components.
   */
  private static final class ViewWithFragmentCBuilder implements BaseApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public BaseApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Injects fragments with objects from the parent components; nothing is cached at this level.
   */
  private static final class FragmentCImpl extends BaseApplication_HiltComponents.FragmentC {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity, so view models requested from a fragment come from the same key
      // set and the same retained component as those of its activity.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Several fragments have empty injection methods because they have no injected members; those
     * with members delegate to a private helper below.
     */
    @Override
    public void injectAdjacentRemainderFragment(AdjacentRemainderFragment adjacentRemainderFragment) {
    }

    @Override
    public void injectBroadcastFragment(BroadcastFragment broadcastFragment) {
    }

    @Override
    public void injectCheckInFragment(CheckInFragment checkInFragment) {
    }

    @Override
    public void injectFindRoomFragment(FindRoomFragment findRoomFragment) {
    }

    @Override
    public void injectImageCarouselFragment(ImageCarouselFragment imageCarouselFragment) {
    }

    @Override
    public void injectDescribeIssueFragment(DescribeIssueFragment describeIssueFragment) {
      injectDescribeIssueFragment2(describeIssueFragment);
    }

    @Override
    public void injectEventDetailFragment(EventDetailFragment eventDetailFragment) {
      injectEventDetailFragment2(eventDetailFragment);
    }

    @Override
    public void injectMapViewFragment(MapViewFragment mapViewFragment) {
      injectMapViewFragment2(mapViewFragment);
    }

    @Override
    public void injectPinCodeActivationFragment(PinCodeActivationFragment pinCodeActivationFragment) {
      injectPinCodeActivationFragment2(pinCodeActivationFragment);
    }

    @Override
    public void injectReservationDrawerFragment(ReservationDrawerFragment reservationDrawerFragment) {
      injectReservationDrawerFragment2(reservationDrawerFragment);
    }

    @Override
    public void injectSelectIssueFragment(SelectIssueFragment selectIssueFragment) {
    }

    @Override
    public void injectSuspendedFragment(SuspendedFragment suspendedFragment) {
      injectSuspendedFragment2(suspendedFragment);
    }

    @Override
    public void injectSystemPasswordDialogFragment(
        SystemPasswordDialogFragment systemPasswordDialogFragment) {
      injectSystemPasswordDialogFragment2(systemPasswordDialogFragment);
    }

    @Override
    public void injectSettingsFragment(SettingsFragment settingsFragment) {
      injectSettingsFragment2(settingsFragment);
    }

    private DescribeIssueFragment injectDescribeIssueFragment2(DescribeIssueFragment instance) {
      // Receives the shared singleton EBSync.
      DescribeIssueFragment_MembersInjector.injectEbSync(instance, singletonC.eBSyncProvider.get());
      return instance;
    }

    private EventDetailFragment injectEventDetailFragment2(EventDetailFragment instance) {
      EventDetailFragment_MembersInjector.injectEbSync(instance, singletonC.eBSyncProvider.get());
      // Shares the singleton EBSync and DeviceManager.
      EventDetailFragment_MembersInjector.injectDeviceManager(instance, singletonC.providesDeviceManagerProvider.get());
      return instance;
    }

    private MapViewFragment injectMapViewFragment2(MapViewFragment instance) {
      MapViewFragment_MembersInjector.injectDeviceManager(instance, singletonC.providesDeviceManagerProvider.get());
      return instance;
    }

    private PinCodeActivationFragment injectPinCodeActivationFragment2(
        PinCodeActivationFragment instance) {
      // Shares the retained Authentication with AuthenticationActivity under the same retained
      // component.
      PinCodeActivationFragment_MembersInjector.injectAuthentication(instance, activityRetainedCImpl.authenticationProvider.get());
      return instance;
    }

    private ReservationDrawerFragment injectReservationDrawerFragment2(
        ReservationDrawerFragment instance) {
      ReservationDrawerFragment_MembersInjector.injectDeviceManager(instance, singletonC.providesDeviceManagerProvider.get());
      return instance;
    }

    private SuspendedFragment injectSuspendedFragment2(SuspendedFragment instance) {
      // Shares the retained CalendarSyncer with ThemeManager and MainViewModel.
      SuspendedFragment_MembersInjector.injectCalendarSyncer(instance, activityRetainedCImpl.calendarSyncerProvider.get());
      return instance;
    }

    private SystemPasswordDialogFragment injectSystemPasswordDialogFragment2(
        SystemPasswordDialogFragment instance) {
      // Receives the one singleton SharedPreferences instance.
      SystemPasswordDialogFragment_MembersInjector.injectSharedPreferences(instance, singletonC.provideSharedPreferencesProvider.get());
      return instance;
    }

    private SettingsFragment injectSettingsFragment2(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectEbSync(instance, singletonC.eBSyncProvider.get());
      // Borrows the activity component's cosuConfig() helper, so this fragment gets a new
      // CosuConfig separate from the one its activity received.
      SettingsFragment_MembersInjector.injectCosuConfig(instance, activityCImpl.cosuConfig());
      return instance;
    }
  }

  /**
   * Offers no bindings; it only keeps references to the four enclosing components.
   */
  private static final class ViewWithFragmentCImpl extends BaseApplication_HiltComponents.ViewWithFragmentC {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Collects module instances before build(). Every setter rejects null at once through
   * checkNotNull, and calling a setter again replaces the earlier value.
   */
  public static final class Builder {
    private AnalyticsModule analyticsModule;

    private AppModule appModule;

    private ApplicationContextModule applicationContextModule;

    private BeaconModule beaconModule;

    private ControllerModule controllerModule;

    private MapperModule mapperModule;

    private NetModule netModule;

    private Builder() {
    }

    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Builder beaconModule(BeaconModule beaconModule) {
      this.beaconModule = Preconditions.checkNotNull(beaconModule);
      return this;
    }

    public Builder controllerModule(ControllerModule controllerModule) {
      this.controllerModule = Preconditions.checkNotNull(controllerModule);
      return this;
    }

    // Accepted for compatibility only; the module instance is not kept.
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    public Builder mapperModule(MapperModule mapperModule) {
      this.mapperModule = Preconditions.checkNotNull(mapperModule);
      return this;
    }

    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    /**
     * Only ApplicationContextModule has no default; without it build() fails through
     * checkBuilderRequirement. Each other module still missing is created with its no-argument
     * constructor and stored in the builder. A second build() call therefore passes the same
     * module instances to a second component, which shares those modules but none of the first
     * component's cached objects.
     */
    public BaseApplication_HiltComponents.SingletonC build() {
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (beaconModule == null) {
        this.beaconModule = new BeaconModule();
      }
      if (controllerModule == null) {
        this.controllerModule = new ControllerModule();
      }
      if (mapperModule == null) {
        this.mapperModule = new MapperModule();
      }
      if (netModule == null) {
        this.netModule = new NetModule();
      }
      return new DaggerBaseApplication_HiltComponents_SingletonC(analyticsModule, appModule, applicationContextModule, beaconModule, controllerModule, mapperModule, netModule);
    }
  }
}
