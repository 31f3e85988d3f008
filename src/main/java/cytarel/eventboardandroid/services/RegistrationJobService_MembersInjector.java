/*
 * Sets the deviceRegistrationHelper field on an existing RegistrationJobService instance.
 * injectMembers() resolves one helper from the provider and passes it to the static
 * injectDeviceRegistrationHelper, which assigns the field.
 */
package cytarel.eventboardandroid.services;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Creates members injector for RegistrationJobService. */
public final class RegistrationJobService_MembersInjector
    implements MembersInjector<RegistrationJobService> {
  private final Provider<DeviceRegistrationHelper> deviceRegistrationHelperProvider;

  public RegistrationJobService_MembersInjector(
      Provider<DeviceRegistrationHelper> deviceRegistrationHelperProvider) {
    this.deviceRegistrationHelperProvider = deviceRegistrationHelperProvider;
  }

  /** Creates a new Instance with the given injection params */
  public static MembersInjector<RegistrationJobService> create(
      Provider<DeviceRegistrationHelper> deviceRegistrationHelperProvider) {
    return new RegistrationJobService_MembersInjector(deviceRegistrationHelperProvider);
  }

  /** Injects the given service with the given params */
  @Override
  public void injectMembers(RegistrationJobService instance) {
    // Makes one provider lookup per call; whether two services share a helper depends on how the
    // provider is scoped.
    injectDeviceRegistrationHelper(instance, deviceRegistrationHelperProvider.get());
  }

  public static void injectDeviceRegistrationHelper(
      RegistrationJobService instance, DeviceRegistrationHelper deviceRegistrationHelper) {
    // Writes the field directly, and because the method is static a caller can also set a specific
    // helper without any provider.
    instance.deviceRegistrationHelper = deviceRegistrationHelper;
  }
}
