/*
 * Turns AnalyticsModule.providesAnalyticManager into a Dagger Factory. The factory keeps the
 * module plus providers of EBSync and AuthManager. get() reads both providers and routes them
 * through the static providesAnalyticManager, which calls the module method and rejects a null
 * result. The static form lets callers that already hold the arguments skip the providers.
 */
package cytarel.eventboardandroid.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import cytarel.eventboardandroid.analytics.AnalyticManager;
import cytarel.eventboardandroid.authentication.AuthManager;
import cytarel.eventboardandroid.sync.EBSync;

import javax.inject.Provider;

public final class AnalyticsModule_ProvidesAnalyticManagerFactory implements Factory<AnalyticManager> {
  private final AnalyticsModule module;

  private final Provider<EBSync> ebSyncProvider;

  private final Provider<AuthManager> authManagerProvider;

  public AnalyticsModule_ProvidesAnalyticManagerFactory(AnalyticsModule module,
      Provider<EBSync> ebSyncProvider, Provider<AuthManager> authManagerProvider) {
    this.module = module;
    this.ebSyncProvider = ebSyncProvider;
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public AnalyticManager get() {
    // EBSync is read before AuthManager, and both are read afresh on every call.
    return providesAnalyticManager(module, ebSyncProvider.get(), authManagerProvider.get());
  }

  public static AnalyticsModule_ProvidesAnalyticManagerFactory create(AnalyticsModule module,
      Provider<EBSync> ebSyncProvider, Provider<AuthManager> authManagerProvider) {
    return new AnalyticsModule_ProvidesAnalyticManagerFactory(module, ebSyncProvider, authManagerProvider);
  }

  public static AnalyticManager providesAnalyticManager(AnalyticsModule instance,
      EBSync ebSync, AuthManager authManager) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // get() never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.providesAnalyticManager(ebSync, authManager));
  }
}
