/*
 * Exposes the PackageInstaller returned by AppModule.providesPackageInstaller as a Dagger Factory.
 * Each get() reads a Context from its provider and forwards it, with the module, to the static
 * method, which direct callers can also use.
 */
package cytarel.eventboardandroid.injection.modules;

import android.content.Context;
import android.content.pm.PackageInstaller;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesPackageInstallerFactory implements Factory<PackageInstaller> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesPackageInstallerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageInstaller get() {
    return providesPackageInstaller(module, contextProvider.get());
  }

  public static AppModule_ProvidesPackageInstallerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesPackageInstallerFactory(module, contextProvider);
  }

  public static PackageInstaller providesPackageInstaller(AppModule instance, Context context) {
    // A null from the module becomes a NullPointerException here instead of being returned to a
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.providesPackageInstaller(context));
  }
}
