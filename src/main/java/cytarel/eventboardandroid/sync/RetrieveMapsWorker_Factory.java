/*
 * Supplies RetrieveMapsWorker objects for Dagger from a Context, an EBSync, two device APIs, a
 * scheduler source and an error channel. The six providers are stored unresolved. get() fetches
 * each one and passes them through newInstance to the worker constructor, in the same order used
 * by the constructor and create().
 */
package cytarel.eventboardandroid.sync;

import android.content.Context;

import dagger.internal.Factory;

import cytarel.eventboardandroid.utilities.GlobalErrorChannel;

import javax.inject.Provider;

public final class RetrieveMapsWorker_Factory implements Factory<RetrieveMapsWorker> {
  private final Provider<Context> contextProvider;

  private final Provider<EBSync> ebSyncProvider;

  /**
   * Holds the DeviceAPI under the name apiProvider; the worker receives it as the api argument,
   * alongside a separate AuthDeviceAPI.
   */
  private final Provider<DeviceAPI> apiProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<AuthDeviceAPI> authDeviceAPIProvider;

  private final Provider<GlobalErrorChannel> globalErrorChannelProvider;

  public RetrieveMapsWorker_Factory(Provider<Context> contextProvider,
      Provider<EBSync> ebSyncProvider, Provider<DeviceAPI> apiProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<AuthDeviceAPI> authDeviceAPIProvider,
      Provider<GlobalErrorChannel> globalErrorChannelProvider) {
    this.contextProvider = contextProvider;
    this.ebSyncProvider = ebSyncProvider;
    this.apiProvider = apiProvider;
    this.schedulerProvider = schedulerProvider;
    this.authDeviceAPIProvider = authDeviceAPIProvider;
    this.globalErrorChannelProvider = globalErrorChannelProvider;
  }

  @Override
  public RetrieveMapsWorker get() {
    // All six providers are asked on every call, left to right, so a provider that fails stops the
    // later lookups and no worker is built.
    return newInstance(contextProvider.get(), ebSyncProvider.get(), apiProvider.get(), schedulerProvider.get(), authDeviceAPIProvider.get(), globalErrorChannelProvider.get());
  }

  public static RetrieveMapsWorker_Factory create(Provider<Context> contextProvider,
      Provider<EBSync> ebSyncProvider, Provider<DeviceAPI> apiProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<AuthDeviceAPI> authDeviceAPIProvider,
      Provider<GlobalErrorChannel> globalErrorChannelProvider) {
    return new RetrieveMapsWorker_Factory(contextProvider, ebSyncProvider, apiProvider, schedulerProvider, authDeviceAPIProvider, globalErrorChannelProvider);
  }

  /**
   * Builds from values that are already resolved, so callers can skip the providers.
   */
  public static RetrieveMapsWorker newInstance(Context context, EBSync ebSync, DeviceAPI api,
      SchedulerProvider schedulerProvider, AuthDeviceAPI authDeviceAPI,
      GlobalErrorChannel globalErrorChannel) {
    return new RetrieveMapsWorker(context, ebSync, api, schedulerProvider, authDeviceAPI, globalErrorChannel);
  }
}
