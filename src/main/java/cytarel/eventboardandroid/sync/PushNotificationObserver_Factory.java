/*
 * Supplies PushNotificationObserver objects, which need no dependencies, so one shared factory
 * suffices while get() still builds a new observer on every call.
 */
package cytarel.eventboardandroid.sync;

import dagger.internal.Factory;

public final class PushNotificationObserver_Factory implements Factory<PushNotificationObserver> {
  @Override
  public PushNotificationObserver get() {
    return newInstance();
  }

  public static PushNotificationObserver_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PushNotificationObserver newInstance() {
    return new PushNotificationObserver();
  }

  /**
   * The JVM initializes this holder class once, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final PushNotificationObserver_Factory INSTANCE = new PushNotificationObserver_Factory();
  }
}
