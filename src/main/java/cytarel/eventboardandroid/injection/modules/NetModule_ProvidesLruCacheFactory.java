/*
 * Supplies the android.util.LruCache of String keys to Long values from
 * NetModule.providesLruCache. The ParticipantCache factory in this package takes this type as an
 * input.
 */
package cytarel.eventboardandroid.injection.modules;

import android.util.LruCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetModule_ProvidesLruCacheFactory implements Factory<LruCache<String, Long>> {
  private final NetModule module;

  public NetModule_ProvidesLruCacheFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public LruCache<String, Long> get() {
    return providesLruCache(module);
  }

  public static NetModule_ProvidesLruCacheFactory create(NetModule module) {
    return new NetModule_ProvidesLruCacheFactory(module);
  }

  public static LruCache<String, Long> providesLruCache(NetModule instance) {
    // The factory passes no arguments, so the cache's size limit is decided inside the module
    // method.
    return Preconditions.checkNotNullFromProvides(instance.providesLruCache());
  }
}
