/*
 * Exposes the ActivityManager returned by AppModule.providesActivityManager as a Dagger Factory.
 * Each get() reads a Context from its provider and forwards it, with the module, to the static
 * method, which direct callers can also use.
 */
package cytarel.eventboardandroid.injection.modules;

import android.app.ActivityManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesActivityManagerFactory implements Factory<ActivityManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesActivityManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivityManager get() {
    return providesActivityManager(module, contextProvider.get());
  }

  public static AppModule_ProvidesActivityManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesActivityManagerFactory(module, contextProvider);
  }

  public static ActivityManager providesActivityManager(AppModule instance, Context context) {
    // A null from the module becomes a NullPointerException here instead of reaching an injection
    // site.
    return Preconditions.checkNotNullFromProvides(instance.providesActivityManager(context));
  }
}
