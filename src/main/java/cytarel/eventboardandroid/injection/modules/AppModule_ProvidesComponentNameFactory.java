/*
 * Exposes the ComponentName returned by AppModule.providesComponentName as a Dagger Factory. Each
 * get() reads a Context from its provider and forwards it, with the module, to the static method,
 * which direct callers can also use.
 */
package cytarel.eventboardandroid.injection.modules;

import android.content.ComponentName;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesComponentNameFactory implements Factory<ComponentName> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesComponentNameFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ComponentName get() {
    return providesComponentName(module, contextProvider.get());
  }

  public static AppModule_ProvidesComponentNameFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesComponentNameFactory(module, contextProvider);
  }

  public static ComponentName providesComponentName(AppModule instance, Context context) {
    // A null from the module becomes a NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.providesComponentName(context));
  }
}
