/*
 * Builds CosuConfig objects for Dagger by holding one Provider per constructor argument and
 * resolving them only when get() is called. get() asks each provider for a value in the same order
 * as the CosuConfig constructor parameters, then passes the values to the static newInstance,
 * which does the construction. create() is a static equivalent of the constructor, and newInstance
 * can be called directly when all six values are already at hand.
 */
package cytarel.eventboardandroid.provisioning;

import android.app.ActivityManager;
import android.content.ContentResolver;

import dagger.internal.Factory;

import cytarel.eventboardandroid.helpers.TeemConfig;

import javax.inject.Provider;

/**
 * Factory for creating CosuConfig instances
 */
public final class CosuConfig_Factory implements Factory<CosuConfig> {
  private final Provider<ActivityManager> activityManagerProvider;

  private final Provider<ContentResolver> contentResolverProvider;

  /**
   * Supplies a boxed Boolean that get() unboxes into newInstance's primitive boolean parameter, so
   * a null from this provider throws NullPointerException before any CosuConfig is built.
   */
  private final Provider<Boolean> isMarshmallowOrHigherProvider;

  private final Provider<TeemAppDownloader> appDownloaderProvider;

  private final Provider<TeemPolicyManager> policyManagerProvider;

  private final Provider<TeemConfig> teemConfigProvider;

  public CosuConfig_Factory(
      Provider<ActivityManager> activityManagerProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<Boolean> isMarshmallowOrHigherProvider,
      Provider<TeemAppDownloader> appDownloaderProvider,
      Provider<TeemPolicyManager> policyManagerProvider,
      Provider<TeemConfig> teemConfigProvider) {
    // The constructor only stores the providers and queries none of them, so creating the factory
    // touches no dependency.
    this.activityManagerProvider = activityManagerProvider;
    this.contentResolverProvider = contentResolverProvider;
    this.isMarshmallowOrHigherProvider = isMarshmallowOrHigherProvider;
    this.appDownloaderProvider = appDownloaderProvider;
    this.policyManagerProvider = policyManagerProvider;
    this.teemConfigProvider = teemConfigProvider;
  }

  @Override
  public CosuConfig get() {
    // Each call constructs a new CosuConfig; whether the six arguments are shared between calls
    // depends on how each provider is scoped.
    return newInstance(
        activityManagerProvider.get(),
        contentResolverProvider.get(),
        isMarshmallowOrHigherProvider.get(),
        appDownloaderProvider.get(),
        policyManagerProvider.get(),
        teemConfigProvider.get());
  }

  /** Creates a new factory with the given providers */
  public static CosuConfig_Factory create(
      Provider<ActivityManager> activityManagerProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<Boolean> isMarshmallowOrHigherProvider,
      Provider<TeemAppDownloader> appDownloaderProvider,
      Provider<TeemPolicyManager> policyManagerProvider,
      Provider<TeemConfig> teemConfigProvider) {
    return new CosuConfig_Factory(
        activityManagerProvider,
        contentResolverProvider,
        isMarshmallowOrHigherProvider,
        appDownloaderProvider,
        policyManagerProvider,
        teemConfigProvider);
  }

  /** @return a newInstance of CosuConfig with the given params */
  public static CosuConfig newInstance(
      ActivityManager activityManager,
      ContentResolver contentResolver,
      boolean isMarshmallowOrHigher,
      TeemAppDownloader appDownloader,
      TeemPolicyManager policyManager,
      TeemConfig teemConfig) {

    return new CosuConfig(
        activityManager,
        contentResolver,
        isMarshmallowOrHigher,
        appDownloader,
        policyManager,
        teemConfig);
  }
}
