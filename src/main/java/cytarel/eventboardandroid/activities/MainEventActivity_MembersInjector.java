/*
 * Fills six dependency fields of a MainEventActivity under Dagger's MembersInjector contract. Each
 * Provider given to the constructor is stored and then queried once per injectMembers call. Each
 * value goes to a static setter that assigns the activity field directly, so those fields must not
 * be private. The static setters can also be called on their own to replace a single dependency.
 */
package cytarel.eventboardandroid.activities;

import dagger.MembersInjector;

import cytarel.eventboardandroid.analytics.AnalyticManager;
import cytarel.eventboardandroid.helpers.TeemConfig;
import cytarel.eventboardandroid.networking.AuthRetryInterceptor;
import cytarel.eventboardandroid.provisioning.CosuConfig;
import cytarel.eventboardandroid.sync.SchedulerProvider;
import cytarel.eventboardandroid.theme.ThemeManager;

import javax.inject.Provider;

public final class MainEventActivity_MembersInjector implements MembersInjector<MainEventActivity> {
  private final Provider<ThemeManager> themeManagerProvider;

  private final Provider<CosuConfig> cosuConfigProvider;

  private final Provider<TeemConfig> teemConfigProvider;

  private final Provider<AnalyticManager> analyticManagerProvider;

  /**
   * This field is the Provider of a SchedulerProvider, not the SchedulerProvider itself; the value
   * comes only from calling get() on it.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<AuthRetryInterceptor> authRetryInterceptorProvider;

  public MainEventActivity_MembersInjector(Provider<ThemeManager> themeManagerProvider,
      Provider<CosuConfig> cosuConfigProvider, Provider<TeemConfig> teemConfigProvider,
      Provider<AnalyticManager> analyticManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<AuthRetryInterceptor> authRetryInterceptorProvider) {
    this.themeManagerProvider = themeManagerProvider;
    this.cosuConfigProvider = cosuConfigProvider;
    this.teemConfigProvider = teemConfigProvider;
    this.analyticManagerProvider = analyticManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.authRetryInterceptorProvider = authRetryInterceptorProvider;
  }

  /**
   * Wraps the constructor with the same argument order, which must match the constructor's when
   * either is changed.
   */
  public static MembersInjector<MainEventActivity> create(
      Provider<ThemeManager> themeManagerProvider, Provider<CosuConfig> cosuConfigProvider,
      Provider<TeemConfig> teemConfigProvider, Provider<AnalyticManager> analyticManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<AuthRetryInterceptor> authRetryInterceptorProvider) {
    return new MainEventActivity_MembersInjector(themeManagerProvider, cosuConfigProvider, teemConfigProvider, analyticManagerProvider, schedulerProvider, authRetryInterceptorProvider);
  }

  /**
   * Values are fetched and assigned one at a time in this order. An exception from any provider
   * leaves the remaining fields unset.
   */
  @Override
  public void injectMembers(MainEventActivity instance) {
    injectThemeManager(instance, themeManagerProvider.get());
    injectCosuConfig(instance, cosuConfigProvider.get());
    injectTeemConfig(instance, teemConfigProvider.get());
    injectAnalyticManager(instance, analyticManagerProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectAuthRetryInterceptor(instance, authRetryInterceptorProvider.get());
  }

  /**
   * Each setter assigns its argument as given, including null, and replaces any earlier value.
   */
  public static void injectThemeManager(MainEventActivity instance, ThemeManager themeManager) {
    instance.themeManager = themeManager;
  }

  public static void injectCosuConfig(MainEventActivity instance, CosuConfig cosuConfig) {
    instance.cosuConfig = cosuConfig;
  }

  public static void injectTeemConfig(MainEventActivity instance, TeemConfig teemConfig) {
    instance.teemConfig = teemConfig;
  }

  public static void injectAnalyticManager(MainEventActivity instance,
      AnalyticManager analyticManager) {
    instance.analyticManager = analyticManager;
  }

  public static void injectSchedulerProvider(MainEventActivity instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  /**
   * The interceptor is assigned last, so it is still unset if any earlier provider fails.
   */
  public static void injectAuthRetryInterceptor(MainEventActivity instance,
      AuthRetryInterceptor authRetryInterceptor) {
    instance.authRetryInterceptor = authRetryInterceptor;
  }
}
