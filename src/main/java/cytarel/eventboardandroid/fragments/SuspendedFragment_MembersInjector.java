/*
 * Fills the calendarSyncer field of a SuspendedFragment. The stored Dagger Provider is queried
 * once per injectMembers call, and the result goes through the static setter, which callers may
 * also invoke directly with an existing CalendarSyncer.
 */
package cytarel.eventboardandroid.fragments;

import dagger.MembersInjector;

import cytarel.eventboardandroid.sync.CalendarSyncer;

import javax.inject.Provider;

public final class SuspendedFragment_MembersInjector implements MembersInjector<SuspendedFragment> {
  private final Provider<CalendarSyncer> calendarSyncerProvider;

  public SuspendedFragment_MembersInjector(Provider<CalendarSyncer> calendarSyncerProvider) {
    this.calendarSyncerProvider = calendarSyncerProvider;
  }

  public static MembersInjector<SuspendedFragment> create(
      Provider<CalendarSyncer> calendarSyncerProvider) {
    return new SuspendedFragment_MembersInjector(calendarSyncerProvider);
  }

  @Override
  public void injectMembers(SuspendedFragment instance) {
    injectCalendarSyncer(instance, calendarSyncerProvider.get());
  }

  public static void injectCalendarSyncer(SuspendedFragment instance,
      CalendarSyncer calendarSyncer) {
    // Direct assignment requires calendarSyncer to be accessible from this package.
    instance.calendarSyncer = calendarSyncer;
  }
}
