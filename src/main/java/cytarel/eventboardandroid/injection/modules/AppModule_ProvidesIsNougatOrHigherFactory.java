/*
 * Supplies the boolean from AppModule.providesIsNougatOrHigher as a Factory<Boolean> that needs no
 * other dependency.
 */
package cytarel.eventboardandroid.injection.modules;

import dagger.internal.Factory;

public final class AppModule_ProvidesIsNougatOrHigherFactory implements Factory<Boolean> {
  private final AppModule module;

  public AppModule_ProvidesIsNougatOrHigherFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    // The primitive result is autoboxed to fit Factory<Boolean>, and the module is asked again on
    // every call.
    return providesIsNougatOrHigher(module);
  }

  public static AppModule_ProvidesIsNougatOrHigherFactory create(AppModule module) {
    return new AppModule_ProvidesIsNougatOrHigherFactory(module);
  }

  public static boolean providesIsNougatOrHigher(AppModule instance) {
    return instance.providesIsNougatOrHigher();
  }
}
