/*
 * Exposes the DownloadManager returned by AppModule.providesDownloadManager as a Dagger Factory.
 * Each get() reads a Context from its provider and forwards it, with the module, to the static
 * method, which direct callers can also use.
 */
package cytarel.eventboardandroid.injection.modules;

import android.app.DownloadManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesDownloadManagerFactory implements Factory<DownloadManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesDownloadManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadManager get() {
    return providesDownloadManager(module, contextProvider.get());
  }

  public static AppModule_ProvidesDownloadManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesDownloadManagerFactory(module, contextProvider);
  }

  public static DownloadManager providesDownloadManager(AppModule instance, Context context) {
    // A null from the module becomes a NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.providesDownloadManager(context));
  }
}
