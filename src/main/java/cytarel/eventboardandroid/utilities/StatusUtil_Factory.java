/*
 * Supplies StatusUtil objects to Dagger. The factory keeps a Provider for EBSync, and each get()
 * resolves it and passes the result through newInstance to the StatusUtil constructor, so every
 * call builds a new StatusUtil.
 */
package cytarel.eventboardandroid.utilities;

import dagger.internal.Factory;

import cytarel.eventboardandroid.sync.EBSync;

import javax.inject.Provider;

public final class StatusUtil_Factory implements Factory<StatusUtil> {
  private final Provider<EBSync> ebSyncProvider;

  public StatusUtil_Factory(Provider<EBSync> ebSyncProvider) {
    this.ebSyncProvider = ebSyncProvider;
  }

  @Override
  public StatusUtil get() {
    return newInstance(ebSyncProvider.get());
  }

  public static StatusUtil_Factory create(Provider<EBSync> ebSyncProvider) {
    return new StatusUtil_Factory(ebSyncProvider);
  }

  public static StatusUtil newInstance(EBSync ebSync) {
    return new StatusUtil(ebSync);
  }
}
