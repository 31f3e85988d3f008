/*
 * Supplies CalendarSyncer objects for Dagger by resolving one EBSync provider on each get() and
 * handing the value to newInstance, which callers that already hold an EBSync can also call
 * directly.
 */
package cytarel.eventboardandroid.sync;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarSyncer_Factory implements Factory<CalendarSyncer> {
  private final Provider<EBSync> ebSyncProvider;

  public CalendarSyncer_Factory(Provider<EBSync> ebSyncProvider) {
    this.ebSyncProvider = ebSyncProvider;
  }

  @Override
  public CalendarSyncer get() {
    return newInstance(ebSyncProvider.get());
  }

  public static CalendarSyncer_Factory create(Provider<EBSync> ebSyncProvider) {
    return new CalendarSyncer_Factory(ebSyncProvider);
  }

  public static CalendarSyncer newInstance(EBSync ebSync) {
    return new CalendarSyncer(ebSync);
  }
}
