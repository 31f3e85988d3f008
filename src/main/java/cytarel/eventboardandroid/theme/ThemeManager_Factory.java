/*
 * Builds ThemeManager objects from nine injected dependencies. The constructor, or the static
 * create(), stores one Provider per dependency without resolving any of them. get() asks each
 * provider for its value in parameter order and hands the results to newInstance, which calls the
 * ThemeManager constructor. No ThemeManager is cached, so every get() yields a new object, and any
 * reuse has to come from whoever holds this factory.
 */
package cytarel.eventboardandroid.theme;

import android.content.Context;

import dagger.internal.Factory;

import cytarel.eventboardandroid.device.DeviceManager;
import cytarel.eventboardandroid.repository.RoomRepository;
import cytarel.eventboardandroid.sync.AuthDeviceAPI;
import cytarel.eventboardandroid.sync.CalendarSyncer;
import cytarel.eventboardandroid.sync.DeviceAPI;
import cytarel.eventboardandroid.sync.EBSync;
import cytarel.eventboardandroid.utilities.GlobalErrorChannel;

import javax.inject.Provider;

public final class ThemeManager_Factory implements Factory<ThemeManager> {
  /**
   * Providers are kept rather than resolved values, so nothing is fetched until get() runs, and
   * each get() fetches again.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FontBuilder> fontBuilderProvider;

  private final Provider<EBSync> ebSyncProvider;

  private final Provider<CalendarSyncer> calendarSyncerProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  private final Provider<DeviceAPI> deviceAPIProvider;

  private final Provider<AuthDeviceAPI> authDeviceAPIProvider;

  private final Provider<GlobalErrorChannel> globalErrorChannelProvider;

  private final Provider<RoomRepository> roomRepositoryProvider;

  /**
   * Arguments are stored exactly as given; a null provider is only noticed when get() dereferences
   * it and throws NullPointerException.
   */
  public ThemeManager_Factory(Provider<Context> contextProvider,
      Provider<FontBuilder> fontBuilderProvider, Provider<EBSync> ebSyncProvider,
      Provider<CalendarSyncer> calendarSyncerProvider, Provider<DeviceManager> deviceManagerProvider,
      Provider<DeviceAPI> deviceAPIProvider, Provider<AuthDeviceAPI> authDeviceAPIProvider,
      Provider<GlobalErrorChannel> globalErrorChannelProvider,
      Provider<RoomRepository> roomRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.fontBuilderProvider = fontBuilderProvider;
    this.ebSyncProvider = ebSyncProvider;
    this.calendarSyncerProvider = calendarSyncerProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.deviceAPIProvider = deviceAPIProvider;
    this.authDeviceAPIProvider = authDeviceAPIProvider;
    this.globalErrorChannelProvider = globalErrorChannelProvider;
    this.roomRepositoryProvider = roomRepositoryProvider;
  }

  @Override
  public ThemeManager get() {
    // Java evaluates the nine provider calls left to right, so dependencies resolve in this order.
    // If one throws, the later providers are not called and no ThemeManager is built.
    return newInstance(contextProvider.get(), fontBuilderProvider.get(), ebSyncProvider.get(), calendarSyncerProvider.get(), deviceManagerProvider.get(), deviceAPIProvider.get(), authDeviceAPIProvider.get(), globalErrorChannelProvider.get(), roomRepositoryProvider.get());
  }

  /**
   * Static alternative to the constructor, with the same argument order; each call returns a new
   * factory.
   */
  public static ThemeManager_Factory create(Provider<Context> contextProvider,
      Provider<FontBuilder> fontBuilderProvider, Provider<EBSync> ebSyncProvider,
      Provider<CalendarSyncer> calendarSyncerProvider, Provider<DeviceManager> deviceManagerProvider,
      Provider<DeviceAPI> deviceAPIProvider, Provider<AuthDeviceAPI> authDeviceAPIProvider,
      Provider<GlobalErrorChannel> globalErrorChannelProvider,
      Provider<RoomRepository> roomRepositoryProvider) {
    return new ThemeManager_Factory(contextProvider, fontBuilderProvider, ebSyncProvider, calendarSyncerProvider, deviceManagerProvider, deviceAPIProvider, authDeviceAPIProvider, globalErrorChannelProvider, roomRepositoryProvider);
  }

  /**
   * Builds a ThemeManager from values that are already resolved, so callers holding the instances
   * can skip the providers entirely.
   */
  public static ThemeManager newInstance(Context context, FontBuilder fontBuilder, EBSync ebSync,
      CalendarSyncer calendarSyncer, DeviceManager deviceManager, DeviceAPI deviceAPI,
      AuthDeviceAPI authDeviceAPI, GlobalErrorChannel globalErrorChannel,
      RoomRepository roomRepository) {
    return new ThemeManager(context, fontBuilder, ebSync, calendarSyncer, deviceManager, deviceAPI, authDeviceAPI, globalErrorChannel, roomRepository);
  }
}
