/*
 * Supplies the MapViewModel key string as a Factory through one shared instance, which is created
 * lazily on first use.
 */
package cytarel.eventboardandroid.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MapViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide returns null, so get() only hands out a
    // non-null key.
    return Preconditions.checkNotNullFromProvides(MapViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialized only when create() first reads INSTANCE, and class
   * initialization runs once.
   */
  private static final class InstanceHolder {
    private static final MapViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MapViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
