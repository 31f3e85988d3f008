/*
 * Supplies the PreflightViewModel key string as a Factory through one shared instance, which is
 * created lazily on first use.
 */
package cytarel.eventboardandroid.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreflightViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PreflightViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide returns null, so get() only returns a
    // non-null key.
    return Preconditions.checkNotNullFromProvides(PreflightViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class initializes only when create() first reads INSTANCE, and class initialization
   * runs once.
   */
  private static final class InstanceHolder {
    private static final PreflightViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PreflightViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
