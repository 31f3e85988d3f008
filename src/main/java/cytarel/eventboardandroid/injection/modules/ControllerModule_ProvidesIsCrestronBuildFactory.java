/*
 * Exposes ControllerModule.providesIsCrestronBuild as a Boolean binding. get() boxes the primitive
 * result, which cannot be null, so unlike the object-returning factories it applies no null check.
 */
package cytarel.eventboardandroid.injection.modules;

import dagger.internal.Factory;

public final class ControllerModule_ProvidesIsCrestronBuildFactory implements Factory<Boolean> {
  private final ControllerModule module;

  public ControllerModule_ProvidesIsCrestronBuildFactory(ControllerModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return providesIsCrestronBuild(module);
  }

  public static ControllerModule_ProvidesIsCrestronBuildFactory create(ControllerModule module) {
    return new ControllerModule_ProvidesIsCrestronBuildFactory(module);
  }

  public static boolean providesIsCrestronBuild(ControllerModule instance) {
    return instance.providesIsCrestronBuild();
  }
}
