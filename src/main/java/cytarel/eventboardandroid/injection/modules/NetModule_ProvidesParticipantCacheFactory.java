/*
 * Builds the ParticipantCache by resolving a Clock and the String-to-Long LruCache, then passing
 * both to NetModule.providesParticipantCache. The cache arrives through its own Provider. Whether
 * separate ParticipantCache instances share one underlying LruCache therefore depends on that
 * Provider's scoping, not on this class.
 */
package cytarel.eventboardandroid.injection.modules;

import android.util.LruCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cytarel.eventboardandroid.helpers.Clock;
import cytarel.eventboardandroid.helpers.ParticipantCache;

import javax.inject.Provider;

public final class NetModule_ProvidesParticipantCacheFactory implements Factory<ParticipantCache> {
  private final NetModule module;

  private final Provider<Clock> clockProvider;

  private final Provider<LruCache<String, Long>> cacheProvider;

  public NetModule_ProvidesParticipantCacheFactory(
      NetModule module,
      Provider<Clock> clockProvider,
      Provider<LruCache<String, Long>> cacheProvider) {
    this.module = module;
    this.clockProvider = clockProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public ParticipantCache get() {
    // Both Providers are resolved fresh on every get(), and the results go straight to the static
    // method.
    return providesParticipantCache(module, clockProvider.get(), cacheProvider.get());
  }

  public static NetModule_ProvidesParticipantCacheFactory create(
      NetModule module,
      Provider<Clock> clockProvider,
      Provider<LruCache<String, Long>> cacheProvider) {
    return new NetModule_ProvidesParticipantCacheFactory(module, clockProvider, cacheProvider);
  }

  public static ParticipantCache providesParticipantCache(
      NetModule instance, Clock clock, LruCache<String, Long> cache) {
    // Throws NullPointerException if the module returns null for the participant cache.
    return Preconditions.checkNotNullFromProvides(instance.providesParticipantCache(clock, cache));
  }
}
