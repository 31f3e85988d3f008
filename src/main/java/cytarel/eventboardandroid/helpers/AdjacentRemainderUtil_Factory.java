/*
 * Builds AdjacentRemainderUtil objects for Dagger from an EBSync and a ReservationRepository. The
 * factory keeps one provider for each. get() pulls a value from each provider, EBSync first, and
 * passes both to newInstance, which calls the constructor. create() is how callers obtain a
 * factory, and newInstance serves callers that already hold both dependencies.
 */
package cytarel.eventboardandroid.helpers;

import dagger.internal.Factory;

import cytarel.eventboardandroid.repository.ReservationRepository;
import cytarel.eventboardandroid.sync.EBSync;

import javax.inject.Provider;

public final class AdjacentRemainderUtil_Factory implements Factory<AdjacentRemainderUtil> {
  private final Provider<EBSync> ebSyncProvider;

  private final Provider<ReservationRepository> reservationRepositoryProvider;

  public AdjacentRemainderUtil_Factory(Provider<EBSync> ebSyncProvider,
      Provider<ReservationRepository> reservationRepositoryProvider) {
    this.ebSyncProvider = ebSyncProvider;
    this.reservationRepositoryProvider = reservationRepositoryProvider;
  }

  @Override
  public AdjacentRemainderUtil get() {
    // Both providers are read again on each call, so repeated get() calls repeat the lookups.
    return newInstance(ebSyncProvider.get(), reservationRepositoryProvider.get());
  }

  public static AdjacentRemainderUtil_Factory create(Provider<EBSync> ebSyncProvider,
      Provider<ReservationRepository> reservationRepositoryProvider) {
    return new AdjacentRemainderUtil_Factory(ebSyncProvider, reservationRepositoryProvider);
  }

  public static AdjacentRemainderUtil newInstance(EBSync ebSync,
      ReservationRepository reservationRepository) {
    return new AdjacentRemainderUtil(ebSync, reservationRepository);
  }
}
