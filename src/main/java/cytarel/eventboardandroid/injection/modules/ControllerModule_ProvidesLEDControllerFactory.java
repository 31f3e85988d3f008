/*
 * Supplies an LedController by taking a Context from its provider and handing it to
 * ControllerModule.providesLEDController. get() does this on every call with no caching, and the
 * static providesLEDController lets callers skip the provider step.
 */
package cytarel.eventboardandroid.injection.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cytarel.eventboardandroid.helpers.LedController;

import javax.inject.Provider;

public final class ControllerModule_ProvidesLEDControllerFactory implements Factory<LedController> {
  private final ControllerModule module;

  private final Provider<Context> contextProvider;

  public ControllerModule_ProvidesLEDControllerFactory(
      ControllerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LedController get() {
    return providesLEDController(module, contextProvider.get());
  }

  public static ControllerModule_ProvidesLEDControllerFactory create(
      ControllerModule module, Provider<Context> contextProvider) {
    return new ControllerModule_ProvidesLEDControllerFactory(module, contextProvider);
  }

  public static LedController providesLEDController(ControllerModule instance, Context context) {
    // A null from the module is turned into a NullPointerException here instead of reaching the
    // consumer.
    return Preconditions.checkNotNullFromProvides(instance.providesLEDController(context));
  }
}
