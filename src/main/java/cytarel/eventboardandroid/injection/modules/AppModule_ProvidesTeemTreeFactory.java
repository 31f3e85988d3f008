/*
 * Exposes the Timber.Tree from AppModule.providesTeemTree as a Factory that needs no other
 * dependency. Each get() calls the module again.
 */
package cytarel.eventboardandroid.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import timber.log.Timber;

public final class AppModule_ProvidesTeemTreeFactory implements Factory<Timber.Tree> {
  private final AppModule module;

  public AppModule_ProvidesTeemTreeFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Timber.Tree get() {
    return providesTeemTree(module);
  }

  public static AppModule_ProvidesTeemTreeFactory create(AppModule module) {
    return new AppModule_ProvidesTeemTreeFactory(module);
  }

  public static Timber.Tree providesTeemTree(AppModule instance) {
    // A null tree is turned into a NullPointerException before it can be returned.
    return Preconditions.checkNotNullFromProvides(instance.providesTeemTree());
  }
}
