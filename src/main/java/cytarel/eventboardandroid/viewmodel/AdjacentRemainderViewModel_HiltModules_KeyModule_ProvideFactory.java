/*
 * Exposes KeyModule.provide() to Dagger as a Factory of String. create() returns one shared
 * instance held lazily by InstanceHolder, and get() returns the key string after a not-null check
 * that the literal always passes.
 */
package cytarel.eventboardandroid.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdjacentRemainderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AdjacentRemainderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AdjacentRemainderViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AdjacentRemainderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdjacentRemainderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
