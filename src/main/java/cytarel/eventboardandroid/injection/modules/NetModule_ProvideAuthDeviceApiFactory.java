/*
 * Builds the AuthDeviceAPI by handing seven resolved dependencies to
 * NetModule.provideAuthDeviceApi. The constructor or create() only stores one Provider per
 * dependency. Each get() then resolves every Provider and passes the values to the static
 * provideAuthDeviceApi, which makes the module call and rejects a null result. No built instance
 * is kept here, so every get() call asks the module again.
 */
package cytarel.eventboardandroid.injection.modules;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cytarel.eventboardandroid.networking.AppInfoHeaderInterceptor;
import cytarel.eventboardandroid.networking.AuthHeaderInterceptor;
import cytarel.eventboardandroid.networking.AuthRetryInterceptor;
import cytarel.eventboardandroid.networking.RetryInterceptor;
import cytarel.eventboardandroid.sync.AuthDeviceAPI;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetModule_ProvideAuthDeviceApiFactory implements Factory<AuthDeviceAPI> {
  private final NetModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<AppInfoHeaderInterceptor> headerInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  /**
   * This is the only input that differs from the DeviceAPI factory in this package: that factory
   * takes the same Gson, interceptors and SharedPreferences, but no AuthHeaderInterceptor.
   */
  private final Provider<AuthHeaderInterceptor> authHeaderInterceptorProvider;

  private final Provider<RetryInterceptor> retryInterceptorProvider;

  private final Provider<AuthRetryInterceptor> authRetryInterceptorProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public NetModule_ProvideAuthDeviceApiFactory(
      NetModule module,
      Provider<Gson> gsonProvider,
      Provider<AppInfoHeaderInterceptor> headerInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<AuthHeaderInterceptor> authHeaderInterceptorProvider,
      Provider<RetryInterceptor> retryInterceptorProvider,
      Provider<AuthRetryInterceptor> authRetryInterceptorProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.authHeaderInterceptorProvider = authHeaderInterceptorProvider;
    this.retryInterceptorProvider = retryInterceptorProvider;
    this.authRetryInterceptorProvider = authRetryInterceptorProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AuthDeviceAPI get() {
    // Providers are resolved left to right at the moment of the call. A dependency that fails to
    // build therefore fails here, not when the factory is constructed.
    return provideAuthDeviceApi(
        module,
        gsonProvider.get(),
        headerInterceptorProvider.get(),
        loggingInterceptorProvider.get(),
        authHeaderInterceptorProvider.get(),
        retryInterceptorProvider.get(),
        authRetryInterceptorProvider.get(),
        preferencesProvider.get());
  }

  /**
   * Static entry point with the same arguments as the constructor. It only wraps the providers and
   * resolves none of them yet, so it is cheap to call while wiring.
   */
  public static NetModule_ProvideAuthDeviceApiFactory create(
      NetModule module,
      Provider<Gson> gsonProvider,
      Provider<AppInfoHeaderInterceptor> headerInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<AuthHeaderInterceptor> authHeaderInterceptorProvider,
      Provider<RetryInterceptor> retryInterceptorProvider,
      Provider<AuthRetryInterceptor> authRetryInterceptorProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new NetModule_ProvideAuthDeviceApiFactory(
        module,
        gsonProvider,
        headerInterceptorProvider,
        loggingInterceptorProvider,
        authHeaderInterceptorProvider,
        retryInterceptorProvider,
        authRetryInterceptorProvider,
        preferencesProvider);
  }

  public static AuthDeviceAPI provideAuthDeviceApi(
      NetModule instance,
      Gson gson,
      AppInfoHeaderInterceptor headerInterceptor,
      HttpLoggingInterceptor loggingInterceptor,
      AuthHeaderInterceptor authHeaderInterceptor,
      RetryInterceptor retryInterceptor,
      AuthRetryInterceptor authRetryInterceptor,
      SharedPreferences preferences) {
    // Throws NullPointerException if the module method returns null; otherwise the module's own
    // instance is returned unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthDeviceApi(gson, headerInterceptor, loggingInterceptor, authHeaderInterceptor, retryInterceptor, authRetryInterceptor, preferences));
  }
}
