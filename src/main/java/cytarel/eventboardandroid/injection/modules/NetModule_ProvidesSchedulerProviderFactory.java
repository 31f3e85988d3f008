/*
 * Supplies the SchedulerProvider from NetModule with no further inputs. The ReservationRepository
 * factory in this package consumes it.
 */
package cytarel.eventboardandroid.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cytarel.eventboardandroid.sync.SchedulerProvider;

public final class NetModule_ProvidesSchedulerProviderFactory implements Factory<SchedulerProvider> {
  private final NetModule module;

  public NetModule_ProvidesSchedulerProviderFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    return providesSchedulerProvider(module);
  }

  public static NetModule_ProvidesSchedulerProviderFactory create(NetModule module) {
    return new NetModule_ProvidesSchedulerProviderFactory(module);
  }

  public static SchedulerProvider providesSchedulerProvider(NetModule instance) {
    // A null SchedulerProvider from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesSchedulerProvider());
  }
}
