/*
 * Supplies a DeviceManager to the injection graph by taking an Application, a TeemPolicyManager, a
 * TeemConfig and SharedPreferences from their providers and passing them to
 * ControllerModule.providesDeviceManager. get() and the static providesDeviceManager share one
 * route: get() resolves the four providers and delegates to the static method. Callers that
 * already hold the arguments can call the static method directly. Nothing is cached here, so every
 * get() call runs the module method again.
 */
package cytarel.eventboardandroid.injection.modules;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cytarel.eventboardandroid.device.DeviceManager;
import cytarel.eventboardandroid.helpers.TeemConfig;
import cytarel.eventboardandroid.provisioning.TeemPolicyManager;

import javax.inject.Provider;

public final class ControllerModule_ProvidesDeviceManagerFactory implements Factory<DeviceManager> {
  /**
   * Module whose providesDeviceManager builds the result; it is kept so that each get() can call
   * it.
   */
  private final ControllerModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<TeemPolicyManager> policyManagerProvider;

  private final Provider<TeemConfig> teemConfigProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ControllerModule_ProvidesDeviceManagerFactory(
      ControllerModule module,
      Provider<Application> applicationProvider,
      Provider<TeemPolicyManager> policyManagerProvider,
      Provider<TeemConfig> teemConfigProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.policyManagerProvider = policyManagerProvider;
    this.teemConfigProvider = teemConfigProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public DeviceManager get() {
    // Java evaluates arguments left to right, so the providers are queried in this order on every
    // call: application, policy manager, config, then preferences. If any of them throws, the
    // module is never reached.
    return providesDeviceManager(
        module,
        applicationProvider.get(),
        policyManagerProvider.get(),
        teemConfigProvider.get(),
        sharedPreferencesProvider.get());
  }

  public static ControllerModule_ProvidesDeviceManagerFactory create(
      ControllerModule module,
      Provider<Application> applicationProvider,
      Provider<TeemPolicyManager> policyManagerProvider,
      Provider<TeemConfig> teemConfigProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ControllerModule_ProvidesDeviceManagerFactory(
        module,
        applicationProvider,
        policyManagerProvider,
        teemConfigProvider,
        sharedPreferencesProvider);
  }

  public static DeviceManager providesDeviceManager(
      ControllerModule instance,
      Application application,
      TeemPolicyManager policyManager,
      TeemConfig teemConfig,
      SharedPreferences sharedPreferences) {
    // A null returned by the module method becomes a NullPointerException here, so consumers never
    // receive a null DeviceManager.
    return Preconditions.checkNotNullFromProvides(
        instance.providesDeviceManager(application, policyManager, teemConfig, sharedPreferences));
  }
}
