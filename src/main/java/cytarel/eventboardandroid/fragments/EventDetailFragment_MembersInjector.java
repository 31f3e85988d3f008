/*
 * Fills the ebSync and deviceManager fields of an EventDetailFragment from two Dagger Providers
 * held by this injector. injectMembers queries each provider once per call and passes the values
 * to the static setters. The setters can also be used on their own to assign one dependency at a
 * time.
 */
package cytarel.eventboardandroid.fragments;

import dagger.MembersInjector;

import cytarel.eventboardandroid.device.DeviceManager;
import cytarel.eventboardandroid.sync.EBSync;

import javax.inject.Provider;

public final class EventDetailFragment_MembersInjector implements MembersInjector<EventDetailFragment> {
  private final Provider<EBSync> ebSyncProvider;

  private final Provider<DeviceManager> deviceManagerProvider;

  public EventDetailFragment_MembersInjector(Provider<EBSync> ebSyncProvider,
      Provider<DeviceManager> deviceManagerProvider) {
    this.ebSyncProvider = ebSyncProvider;
    this.deviceManagerProvider = deviceManagerProvider;
  }

  public static MembersInjector<EventDetailFragment> create(Provider<EBSync> ebSyncProvider,
      Provider<DeviceManager> deviceManagerProvider) {
    return new EventDetailFragment_MembersInjector(ebSyncProvider, deviceManagerProvider);
  }

  @Override
  public void injectMembers(EventDetailFragment instance) {
    // ebSync is assigned before deviceManager; if a provider throws, the fields after it stay
    // unset.
    injectEbSync(instance, ebSyncProvider.get());
    injectDeviceManager(instance, deviceManagerProvider.get());
  }

  public static void injectEbSync(EventDetailFragment instance, EBSync ebSync) {
    instance.ebSync = ebSync;
  }

  public static void injectDeviceManager(EventDetailFragment instance,
      DeviceManager deviceManager) {
    instance.deviceManager = deviceManager;
  }
}
