/*
 * Builds the DeviceAPI from six resolved dependencies through NetModule.provideDeviceApi. It uses
 * the same Gson, header, logging, retry and auth-retry interceptors and SharedPreferences as the
 * AuthDeviceAPI factory, but it takes no AuthHeaderInterceptor. The constructor or create() stores
 * the Providers, and each get() resolves them all and calls the static provideDeviceApi. That
 * static method makes the module call and the null check, and nothing is cached between calls.
 */
package cytarel.eventboardandroid.injection.modules;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cytarel.eventboardandroid.networking.AppInfoHeaderInterceptor;
import cytarel.eventboardandroid.networking.AuthRetryInterceptor;
import cytarel.eventboardandroid.networking.RetryInterceptor;
import cytarel.eventboardandroid.sync.DeviceAPI;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetModule_ProvideDeviceApiFactory implements Factory<DeviceAPI> {
  private final NetModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<AppInfoHeaderInterceptor> headerInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<RetryInterceptor> retryInterceptorProvider;

  private final Provider<AuthRetryInterceptor> authRetryInterceptorProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public NetModule_ProvideDeviceApiFactory(
      NetModule module,
      Provider<Gson> gsonProvider,
      Provider<AppInfoHeaderInterceptor> headerInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<RetryInterceptor> retryInterceptorProvider,
      Provider<AuthRetryInterceptor> authRetryInterceptorProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.retryInterceptorProvider = retryInterceptorProvider;
    this.authRetryInterceptorProvider = authRetryInterceptorProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public DeviceAPI get() {
    // Each Provider is resolved in argument order on every call. A failure in any one of them
    // aborts the whole build before the module is reached.
    return provideDeviceApi(
        module,
        gsonProvider.get(),
        headerInterceptorProvider.get(),
        loggingInterceptorProvider.get(),
        retryInterceptorProvider.get(),
        authRetryInterceptorProvider.get(),
        preferencesProvider.get());
  }

  /**
   * Mirrors the constructor. It keeps the Providers unresolved, so no network object is built
   * until get() runs.
   */
  public static NetModule_ProvideDeviceApiFactory create(
      NetModule module,
      Provider<Gson> gsonProvider,
      Provider<AppInfoHeaderInterceptor> headerInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<RetryInterceptor> retryInterceptorProvider,
      Provider<AuthRetryInterceptor> authRetryInterceptorProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new NetModule_ProvideDeviceApiFactory(
        module,
        gsonProvider,
        headerInterceptorProvider,
        loggingInterceptorProvider,
        retryInterceptorProvider,
        authRetryInterceptorProvider,
        preferencesProvider);
  }

  public static DeviceAPI provideDeviceApi(
      NetModule instance,
      Gson gson,
      AppInfoHeaderInterceptor headerInterceptor,
      HttpLoggingInterceptor loggingInterceptor,
      RetryInterceptor retryInterceptor,
      AuthRetryInterceptor authRetryInterceptor,
      SharedPreferences preferences) {
    // Throws NullPointerException if provideDeviceApi returns null; otherwise the module's
    // instance is passed through unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceApi(gson, headerInterceptor, loggingInterceptor, retryInterceptor, authRetryInterceptor, preferences));
  }
}
