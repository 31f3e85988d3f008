/*
 * Fills the deviceManager field of a MapViewFragment. The constructor, or create, stores a Dagger
 * Provider; injectMembers asks it for a DeviceManager on each call and delegates to the static
 * setter, which assigns the field directly.
 */
package cytarel.eventboardandroid.fragments;

import dagger.MembersInjector;

import cytarel.eventboardandroid.device.DeviceManager;

import javax.inject.Provider;

public final class MapViewFragment_MembersInjector implements MembersInjector<MapViewFragment> {
  private final Provider<DeviceManager> deviceManagerProvider;

  public MapViewFragment_MembersInjector(Provider<DeviceManager> deviceManagerProvider) {
    this.deviceManagerProvider = deviceManagerProvider;
  }

  public static MembersInjector<MapViewFragment> create(
      Provider<DeviceManager> deviceManagerProvider) {
    return new MapViewFragment_MembersInjector(deviceManagerProvider);
  }

  @Override
  public void injectMembers(MapViewFragment instance) {
    injectDeviceManager(instance, deviceManagerProvider.get());
  }

  public static void injectDeviceManager(MapViewFragment instance, DeviceManager deviceManager) {
    // Direct field access requires deviceManager to be visible within this package.
    instance.deviceManager = deviceManager;
  }
}
