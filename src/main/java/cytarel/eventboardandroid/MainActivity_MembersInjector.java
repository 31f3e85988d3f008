/*
 * Fills five MainActivity fields from providers, in a fixed order, on each injectMembers call. The
 * two Boolean providers share a type and are told apart only by argument position and by the
 * qualifier annotations on their inject methods. Each static method writes one field directly, so
 * a caller with ready values can skip the providers entirely.
 */
package cytarel.eventboardandroid;

import android.content.ComponentName;

import dagger.MembersInjector;

import cytarel.eventboardandroid.injection.modules.AppModule;
import cytarel.eventboardandroid.logging.GlobalExceptionHandler;
import cytarel.eventboardandroid.provisioning.CosuConfig;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<CosuConfig> cosuConfigProvider;

  private final Provider<Boolean> isMarshmallowOrHigherProvider;

  private final Provider<Boolean> isNougatOrHigherProvider;

  private final Provider<GlobalExceptionHandler> globalExceptionHandlerProvider;

  private final Provider<ComponentName> deviceOwnerComponentNameProvider;

  /**
   * Argument order matters: passing the Nougat provider second and the Marshmallow provider third
   * still compiles, but would store each flag in the other field.
   */
  public MainActivity_MembersInjector(Provider<CosuConfig> cosuConfigProvider,
      Provider<Boolean> isMarshmallowOrHigherProvider,
      Provider<Boolean> isNougatOrHigherProvider,
      Provider<GlobalExceptionHandler> globalExceptionHandlerProvider,
      Provider<ComponentName> deviceOwnerComponentNameProvider) {
    this.cosuConfigProvider = cosuConfigProvider;
    this.isMarshmallowOrHigherProvider = isMarshmallowOrHigherProvider;
    this.isNougatOrHigherProvider = isNougatOrHigherProvider;
    this.globalExceptionHandlerProvider = globalExceptionHandlerProvider;
    this.deviceOwnerComponentNameProvider = deviceOwnerComponentNameProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<CosuConfig> cosuConfigProvider,
      Provider<Boolean> isMarshmallowOrHigherProvider,
      Provider<Boolean> isNougatOrHigherProvider,
      Provider<GlobalExceptionHandler> globalExceptionHandlerProvider,
      Provider<ComponentName> deviceOwnerComponentNameProvider) {
    return new MainActivity_MembersInjector(cosuConfigProvider, isMarshmallowOrHigherProvider, isNougatOrHigherProvider, globalExceptionHandlerProvider, deviceOwnerComponentNameProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectCosuConfig(instance, cosuConfigProvider.get());
    // The Boolean from get() is unboxed into the boolean parameter, so a provider that returns
    // null throws NullPointerException here. Any fields after this one are then left unset.
    injectIsMarshmallowOrHigher(instance, isMarshmallowOrHigherProvider.get());
    injectIsNougatOrHigher(instance, isNougatOrHigherProvider.get());
    injectGlobalExceptionHandler(instance, globalExceptionHandlerProvider.get());
    injectDeviceOwnerComponentName(instance, deviceOwnerComponentNameProvider.get());
  }

  public static void injectCosuConfig(MainActivity instance, CosuConfig cosuConfig) {
    instance.cosuConfig = cosuConfig;
  }

  /**
   * The qualifier repeats which Boolean binding this field takes, matching the provider stored in
   * isMarshmallowOrHigherProvider.
   */
  @AppModule.IsMarshmallowOrHigher
  public static void injectIsMarshmallowOrHigher(MainActivity instance,
      boolean isMarshmallowOrHigher) {
    instance.isMarshmallowOrHigher = isMarshmallowOrHigher;
  }

  @AppModule.IsNougatOrHigher
  public static void injectIsNougatOrHigher(MainActivity instance, boolean isNougatOrHigher) {
    instance.isNougatOrHigher = isNougatOrHigher;
  }

  public static void injectGlobalExceptionHandler(MainActivity instance,
      GlobalExceptionHandler globalExceptionHandler) {
    instance.globalExceptionHandler = globalExceptionHandler;
  }

  public static void injectDeviceOwnerComponentName(MainActivity instance,
      ComponentName deviceOwnerComponentName) {
    // Last assignment in injectMembers, so this field is set only if all four earlier get() calls
    // succeed.
    instance.deviceOwnerComponentName = deviceOwnerComponentName;
  }
}
