/*
 * Sets the pushNotificationObserver field on an existing EBGcmListenerService instance.
 * injectMembers() asks the single provider for an observer and hands it to the static
 * injectPushNotificationObserver, which assigns the field directly.
 */
package cytarel.eventboardandroid.services;

import dagger.MembersInjector;

import cytarel.eventboardandroid.sync.PushNotificationObserver;

import javax.inject.Provider;

/** Creates members injector for EBGcmListenerService. */
public final class EBGcmListenerService_MembersInjector
    implements MembersInjector<EBGcmListenerService> {
  private final Provider<PushNotificationObserver> pushNotificationObserverProvider;

  public EBGcmListenerService_MembersInjector(
      Provider<PushNotificationObserver> pushNotificationObserverProvider) {
    this.pushNotificationObserverProvider = pushNotificationObserverProvider;
  }

  /** Creates a new Instance with the given injection params */
  public static MembersInjector<EBGcmListenerService> create(
      Provider<PushNotificationObserver> pushNotificationObserverProvider) {
    return new EBGcmListenerService_MembersInjector(pushNotificationObserverProvider);
  }

  /** Injects the given service with the given params */
  @Override
  public void injectMembers(EBGcmListenerService instance) {
    // The provider is queried on every injectMembers() call, so each service receives whatever the
    // provider returns at that moment, whether shared or new.
    injectPushNotificationObserver(instance, pushNotificationObserverProvider.get());
  }

  public static void injectPushNotificationObserver(
      EBGcmListenerService instance, PushNotificationObserver pushNotificationObserver) {
    // Writes the field directly, so it must be accessible from this package; a null observer is
    // stored unchanged.
    instance.pushNotificationObserver = pushNotificationObserver;
  }
}
