/*
 * Supplies a new TeemConfig on each get() through one shared factory, since building a TeemConfig
 * takes no dependencies.
 */
package cytarel.eventboardandroid.helpers;

import dagger.internal.Factory;

public final class TeemConfig_Factory implements Factory<TeemConfig> {
  @Override
  public TeemConfig get() {
    return newInstance();
  }

  public static TeemConfig_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TeemConfig newInstance() {
    return new TeemConfig();
  }

  /**
   * This holder delays building the shared factory until create() first touches it. Class
   * initialization makes that happen once.
   */
  private static final class InstanceHolder {
    private static final TeemConfig_Factory INSTANCE = new TeemConfig_Factory();
  }
}
