/*
 * Lets Dagger obtain BroadcastViewModel's key string. create() returns one lazily held shared
 * instance, and get() delegates to provide(), which null-checks the literal that KeyModule
 * returns.
 */
package cytarel.eventboardandroid.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BroadcastViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BroadcastViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BroadcastViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BroadcastViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
