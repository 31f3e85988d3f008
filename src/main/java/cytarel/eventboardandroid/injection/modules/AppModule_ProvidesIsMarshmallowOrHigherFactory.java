/*
 * Supplies the boolean from AppModule.providesIsMarshmallowOrHigher as a Factory<Boolean> that
 * needs no other dependency.
 */
package cytarel.eventboardandroid.injection.modules;

import dagger.internal.Factory;

public final class AppModule_ProvidesIsMarshmallowOrHigherFactory implements Factory<Boolean> {
  private final AppModule module;

  public AppModule_ProvidesIsMarshmallowOrHigherFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    // The static method yields a primitive boolean, which is autoboxed here to fit
    // Factory<Boolean>. The module is asked again on every call.
    return providesIsMarshmallowOrHigher(module);
  }

  public static AppModule_ProvidesIsMarshmallowOrHigherFactory create(AppModule module) {
    return new AppModule_ProvidesIsMarshmallowOrHigherFactory(module);
  }

  public static boolean providesIsMarshmallowOrHigher(AppModule instance) {
    return instance.providesIsMarshmallowOrHigher();
  }
}
