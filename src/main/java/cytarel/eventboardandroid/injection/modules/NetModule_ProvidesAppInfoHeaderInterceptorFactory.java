/*
 * Supplies the AppInfoHeaderInterceptor from NetModule, which takes no other dependencies. The
 * AuthDeviceAPI and DeviceAPI factories in this package both consume it.
 */
package cytarel.eventboardandroid.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cytarel.eventboardandroid.networking.AppInfoHeaderInterceptor;

public final class NetModule_ProvidesAppInfoHeaderInterceptorFactory implements Factory<AppInfoHeaderInterceptor> {
  private final NetModule module;

  public NetModule_ProvidesAppInfoHeaderInterceptorFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public AppInfoHeaderInterceptor get() {
    return providesAppInfoHeaderInterceptor(module);
  }

  public static NetModule_ProvidesAppInfoHeaderInterceptorFactory create(NetModule module) {
    return new NetModule_ProvidesAppInfoHeaderInterceptorFactory(module);
  }

  public static AppInfoHeaderInterceptor providesAppInfoHeaderInterceptor(NetModule instance) {
    // A null return from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesAppInfoHeaderInterceptor());
  }
}
