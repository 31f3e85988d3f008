/*
 * Exposes the ContentResolver returned by AppModule.providesContentResolver as a Dagger Factory.
 * Each get() reads a Context from its provider and forwards it, with the module, to the static
 * method, which direct callers can also use.
 */
package cytarel.eventboardandroid.injection.modules;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesContentResolverFactory implements Factory<ContentResolver> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesContentResolverFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentResolver get() {
    return providesContentResolver(module, contextProvider.get());
  }

  public static AppModule_ProvidesContentResolverFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesContentResolverFactory(module, contextProvider);
  }

  public static ContentResolver providesContentResolver(AppModule instance, Context context) {
    // A null from the module becomes a NullPointerException here instead of being returned to a
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.providesContentResolver(context));
  }
}
