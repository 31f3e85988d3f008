/*
 * Fills the ebSync field of a DescribeIssueFragment from a Dagger Provider. injectMembers asks the
 * provider for a value on each call and hands it to the static setter, which can also be called
 * directly with an EBSync the caller already holds.
 */
package cytarel.eventboardandroid.fragments;

import dagger.MembersInjector;

import cytarel.eventboardandroid.sync.EBSync;

import javax.inject.Provider;

public final class DescribeIssueFragment_MembersInjector implements MembersInjector<DescribeIssueFragment> {
  private final Provider<EBSync> ebSyncProvider;

  public DescribeIssueFragment_MembersInjector(Provider<EBSync> ebSyncProvider) {
    this.ebSyncProvider = ebSyncProvider;
  }

  public static MembersInjector<DescribeIssueFragment> create(Provider<EBSync> ebSyncProvider) {
    return new DescribeIssueFragment_MembersInjector(ebSyncProvider);
  }

  @Override
  public void injectMembers(DescribeIssueFragment instance) {
    injectEbSync(instance, ebSyncProvider.get());
  }

  public static void injectEbSync(DescribeIssueFragment instance, EBSync ebSync) {
    // Writes the field directly, so ebSync must not be private to the fragment.
    instance.ebSync = ebSync;
  }
}
