/*
 * Builds BroadcastManager objects for Dagger from a repository provider and an auth provider. Both
 * providers are held unresolved until get() asks each for a value and passes the pair to
 * newInstance. create() wraps providers without calling them, and newInstance() builds directly
 * from values that are already resolved.
 */
package cytarel.eventboardandroid.sync;

import dagger.internal.Factory;

import cytarel.eventboardandroid.authentication.AuthManager;
import cytarel.eventboardandroid.repository.BroadcastRepository;

import javax.inject.Provider;

public final class BroadcastManager_Factory implements Factory<BroadcastManager> {
  private final Provider<BroadcastRepository> broadcastRepositoryProvider;

  private final Provider<AuthManager> authManagerProvider;

  public BroadcastManager_Factory(Provider<BroadcastRepository> broadcastRepositoryProvider,
      Provider<AuthManager> authManagerProvider) {
    this.broadcastRepositoryProvider = broadcastRepositoryProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public BroadcastManager get() {
    // Arguments are evaluated left to right, so the repository is fetched before the auth manager;
    // if the first get() throws, the second is never called.
    return newInstance(broadcastRepositoryProvider.get(), authManagerProvider.get());
  }

  public static BroadcastManager_Factory create(
      Provider<BroadcastRepository> broadcastRepositoryProvider,
      Provider<AuthManager> authManagerProvider) {
    return new BroadcastManager_Factory(broadcastRepositoryProvider, authManagerProvider);
  }

  public static BroadcastManager newInstance(BroadcastRepository broadcastRepository,
      AuthManager authManager) {
    return new BroadcastManager(broadcastRepository, authManager);
  }
}
