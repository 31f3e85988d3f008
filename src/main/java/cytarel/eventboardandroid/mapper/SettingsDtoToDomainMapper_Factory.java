/*
 * Supplies SettingsDtoToDomainMapper objects, which take no constructor arguments, through one
 * shared factory instance.
 */
package cytarel.eventboardandroid.mapper;

import dagger.internal.Factory;

public final class SettingsDtoToDomainMapper_Factory implements Factory<SettingsDtoToDomainMapper> {
  @Override
  public SettingsDtoToDomainMapper get() {
    return newInstance();
  }

  public static SettingsDtoToDomainMapper_Factory create() {
    // The same factory object is returned every time; get() still builds a fresh mapper per call.
    return InstanceHolder.INSTANCE;
  }

  public static SettingsDtoToDomainMapper newInstance() {
    return new SettingsDtoToDomainMapper();
  }

  private static final class InstanceHolder {
    private static final SettingsDtoToDomainMapper_Factory INSTANCE = new SettingsDtoToDomainMapper_Factory();
  }
}
