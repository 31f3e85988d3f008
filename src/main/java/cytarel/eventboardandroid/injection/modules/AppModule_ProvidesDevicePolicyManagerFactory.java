/*
 * Exposes AppModule.providesDevicePolicyManager as a Factory fed by a Context provider. Unlike the
 * other Context-based AppModule factories in this package, the static method returns the module's
 * result without a null check. A null DevicePolicyManager therefore reaches callers as is.
 */
package cytarel.eventboardandroid.injection.modules;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvidesDevicePolicyManagerFactory implements Factory<DevicePolicyManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesDevicePolicyManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DevicePolicyManager get() {
    return providesDevicePolicyManager(module, contextProvider.get());
  }

  public static AppModule_ProvidesDevicePolicyManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesDevicePolicyManagerFactory(module, contextProvider);
  }

  public static DevicePolicyManager providesDevicePolicyManager(AppModule instance, Context context) {
    // Whatever the module returns, including null, is passed straight back to get().
    return instance.providesDevicePolicyManager(context);
  }
}
