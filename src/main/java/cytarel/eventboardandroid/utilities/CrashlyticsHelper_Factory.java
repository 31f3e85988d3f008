/*
 * Supplies CrashlyticsHelper objects, which need no dependencies. create() hands out one shared
 * factory held by InstanceHolder, while each get() builds a new CrashlyticsHelper through
 * newInstance.
 */
package cytarel.eventboardandroid.utilities;

import dagger.internal.Factory;

public final class CrashlyticsHelper_Factory implements Factory<CrashlyticsHelper> {
  @Override
  public CrashlyticsHelper get() {
    return newInstance();
  }

  public static CrashlyticsHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CrashlyticsHelper newInstance() {
    return new CrashlyticsHelper();
  }

  private static final class InstanceHolder {
    private static final CrashlyticsHelper_Factory INSTANCE = new CrashlyticsHelper_Factory();
  }
}
