/*
 * Fills the deviceManager field of a ReservationDrawerFragment. A Dagger Provider is stored at
 * construction, and injectMembers obtains a DeviceManager from it on each call, passing it to the
 * static setter. The setter also lets callers assign an instance they already have without a
 * provider.
 */
package cytarel.eventboardandroid.fragments;

import dagger.MembersInjector;

import cytarel.eventboardandroid.device.DeviceManager;

import javax.inject.Provider;

public final class ReservationDrawerFragment_MembersInjector implements MembersInjector<ReservationDrawerFragment> {
  private final Provider<DeviceManager> deviceManagerProvider;

  public ReservationDrawerFragment_MembersInjector(
      Provider<DeviceManager> deviceManagerProvider) {
    this.deviceManagerProvider = deviceManagerProvider;
  }

  public static MembersInjector<ReservationDrawerFragment> create(
      Provider<DeviceManager> deviceManagerProvider) {
    return new ReservationDrawerFragment_MembersInjector(deviceManagerProvider);
  }

  @Override
  public void injectMembers(ReservationDrawerFragment instance) {
    injectDeviceManager(instance, deviceManagerProvider.get());
  }

  public static void injectDeviceManager(ReservationDrawerFragment instance,
      DeviceManager deviceManager) {
    // Overwrites any earlier value, so injecting twice leaves the most recently provided
    // DeviceManager.
    instance.deviceManager = deviceManager;
  }
}
