/*
 * Builds the TeemPolicyManager from AppModule.providesTeemPolicyManager. It gathers five inputs
 * from providers: a ComponentName, a DevicePolicyManager, a TeemConfig and two Boolean values.
 * get() reads every provider in parameter order and routes the values through the static method,
 * which calls the module and rejects a null result. The static method takes the two flags as
 * primitive booleans, so the Boolean provider values are unboxed on the way in.
 */
package cytarel.eventboardandroid.injection.modules;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cytarel.eventboardandroid.helpers.TeemConfig;
import cytarel.eventboardandroid.provisioning.TeemPolicyManager;

import javax.inject.Provider;

public final class AppModule_ProvidesTeemPolicyManagerFactory implements Factory<TeemPolicyManager> {
  private final AppModule module;

  private final Provider<ComponentName> componentNameProvider;

  private final Provider<DevicePolicyManager> devicePolicyManagerProvider;

  private final Provider<TeemConfig> teemConfigProvider;

  /**
   * Values from this provider and the next are unboxed into boolean parameters in get(), so a null
   * Boolean from either throws a NullPointerException there.
   */
  private final Provider<Boolean> isMarshmallowOrHigherProvider;

  private final Provider<Boolean> isNougatOrHigherProvider;

  public AppModule_ProvidesTeemPolicyManagerFactory(AppModule module,
      Provider<ComponentName> componentNameProvider,
      Provider<DevicePolicyManager> devicePolicyManagerProvider,
      Provider<TeemConfig> teemConfigProvider,
      Provider<Boolean> isMarshmallowOrHigherProvider,
      Provider<Boolean> isNougatOrHigherProvider) {
    this.module = module;
    this.componentNameProvider = componentNameProvider;
    this.devicePolicyManagerProvider = devicePolicyManagerProvider;
    this.teemConfigProvider = teemConfigProvider;
    this.isMarshmallowOrHigherProvider = isMarshmallowOrHigherProvider;
    this.isNougatOrHigherProvider = isNougatOrHigherProvider;
  }

  @Override
  public TeemPolicyManager get() {
    // The providers are read left to right before the module is called, so if any provider throws,
    // construction stops before the module is reached. Each call reads all five again.
    return providesTeemPolicyManager(module, componentNameProvider.get(), devicePolicyManagerProvider.get(), teemConfigProvider.get(), isMarshmallowOrHigherProvider.get(), isNougatOrHigherProvider.get());
  }

  public static AppModule_ProvidesTeemPolicyManagerFactory create(AppModule module,
      Provider<ComponentName> componentNameProvider,
      Provider<DevicePolicyManager> devicePolicyManagerProvider,
      Provider<TeemConfig> teemConfigProvider,
      Provider<Boolean> isMarshmallowOrHigherProvider,
      Provider<Boolean> isNougatOrHigherProvider) {
    return new AppModule_ProvidesTeemPolicyManagerFactory(module, componentNameProvider, devicePolicyManagerProvider, teemConfigProvider, isMarshmallowOrHigherProvider, isNougatOrHigherProvider);
  }

  public static TeemPolicyManager providesTeemPolicyManager(AppModule instance,
      ComponentName componentName, DevicePolicyManager devicePolicyManager, TeemConfig teemConfig,
      boolean isMarshmallowOrHigher, boolean isNougatOrHigher) {
    // The arguments, devicePolicyManager included, are passed on without checks. Only the returned
    // TeemPolicyManager is checked for null.
    return Preconditions.checkNotNullFromProvides(instance.providesTeemPolicyManager(componentName, devicePolicyManager, teemConfig, isMarshmallowOrHigher, isNougatOrHigher));
  }
}
