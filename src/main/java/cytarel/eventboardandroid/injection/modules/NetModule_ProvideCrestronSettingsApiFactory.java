/*
 * Provides the CrestronSettingsApi by passing a resolved HttpLoggingInterceptor to
 * NetModule.provideCrestronSettingsApi. get() resolves the interceptor on each call and routes
 * through the static method, which makes the module call and the null check.
 */
package cytarel.eventboardandroid.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cytarel.eventboardandroid.device.CrestronSettingsApi;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetModule_ProvideCrestronSettingsApiFactory implements Factory<CrestronSettingsApi> {
  private final NetModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public NetModule_ProvideCrestronSettingsApiFactory(
      NetModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public CrestronSettingsApi get() {
    // The interceptor is fetched from its Provider on each call. Whether the same interceptor
    // object is reused depends on how that Provider is scoped, not on this class.
    return provideCrestronSettingsApi(module, loggingInterceptorProvider.get());
  }

  public static NetModule_ProvideCrestronSettingsApiFactory create(
      NetModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new NetModule_ProvideCrestronSettingsApiFactory(module, loggingInterceptorProvider);
  }

  public static CrestronSettingsApi provideCrestronSettingsApi(
      NetModule instance, HttpLoggingInterceptor loggingInterceptor) {
    // A null from the module becomes a NullPointerException here instead of reaching the consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideCrestronSettingsApi(loggingInterceptor));
  }
}
