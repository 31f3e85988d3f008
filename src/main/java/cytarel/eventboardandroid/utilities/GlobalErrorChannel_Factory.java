/*
 * Supplies GlobalErrorChannel objects, which need no dependencies. create() returns the single
 * factory kept in InstanceHolder, yet every get() still constructs a new GlobalErrorChannel
 * through newInstance.
 */
package cytarel.eventboardandroid.utilities;

import dagger.internal.Factory;

public final class GlobalErrorChannel_Factory implements Factory<GlobalErrorChannel> {
  @Override
  public GlobalErrorChannel get() {
    return newInstance();
  }

  public static GlobalErrorChannel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GlobalErrorChannel newInstance() {
    return new GlobalErrorChannel();
  }

  private static final class InstanceHolder {
    private static final GlobalErrorChannel_Factory INSTANCE = new GlobalErrorChannel_Factory();
  }
}
