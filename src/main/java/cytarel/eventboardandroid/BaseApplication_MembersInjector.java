/*
 * Fills BaseApplication's tree and analyticManager fields. injectMembers calls get() on each
 * provider once per call, tree first. The static inject methods let a caller set a single field
 * with a value it already holds, without going through a provider.
 */
package cytarel.eventboardandroid;

import dagger.MembersInjector;

import cytarel.eventboardandroid.analytics.AnalyticManager;

import javax.inject.Provider;

import timber.log.Timber;

public final class BaseApplication_MembersInjector implements MembersInjector<BaseApplication> {
  private final Provider<Timber.Tree> treeProvider;

  private final Provider<AnalyticManager> analyticManagerProvider;

  public BaseApplication_MembersInjector(Provider<Timber.Tree> treeProvider,
      Provider<AnalyticManager> analyticManagerProvider) {
    this.treeProvider = treeProvider;
    this.analyticManagerProvider = analyticManagerProvider;
  }

  public static MembersInjector<BaseApplication> create(Provider<Timber.Tree> treeProvider,
      Provider<AnalyticManager> analyticManagerProvider) {
    return new BaseApplication_MembersInjector(treeProvider, analyticManagerProvider);
  }

  @Override
  public void injectMembers(BaseApplication instance) {
    // A new get() call on every injection, so whether two applications share one Tree depends on
    // how the provider is scoped.
    injectTree(instance, treeProvider.get());
    injectAnalyticManager(instance, analyticManagerProvider.get());
  }

  public static void injectTree(BaseApplication instance, Timber.Tree tree) {
    instance.tree = tree;
  }

  public static void injectAnalyticManager(BaseApplication instance,
      AnalyticManager analyticManager) {
    instance.analyticManager = analyticManager;
  }
}
