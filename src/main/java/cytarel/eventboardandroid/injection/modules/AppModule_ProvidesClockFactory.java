/*
 * Wraps AppModule.providesClock as a Factory that needs no other dependency. Each get() calls the
 * module method through the static providesClock.
 */
package cytarel.eventboardandroid.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cytarel.eventboardandroid.helpers.Clock;

public final class AppModule_ProvidesClockFactory implements Factory<Clock> {
  private final AppModule module;

  public AppModule_ProvidesClockFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Clock get() {
    return providesClock(module);
  }

  public static AppModule_ProvidesClockFactory create(AppModule module) {
    return new AppModule_ProvidesClockFactory(module);
  }

  public static Clock providesClock(AppModule instance) {
    // A null Clock from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesClock());
  }
}
