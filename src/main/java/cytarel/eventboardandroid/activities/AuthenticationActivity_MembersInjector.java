/*
 * Fills the six dependency fields of an AuthenticationActivity under Dagger's MembersInjector
 * contract. Each dependency has a javax.inject Provider that is stored at construction.
 * injectMembers asks each provider for one value per call and hands it to the matching static
 * setter, which writes the activity field directly. Because the setters assign the fields from
 * outside the class, those fields must not be private.
 */
package cytarel.eventboardandroid.activities;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import cytarel.eventboardandroid.authentication.AuthManager;
import cytarel.eventboardandroid.authentication.Authentication;
import cytarel.eventboardandroid.helpers.TeemConfig;
import cytarel.eventboardandroid.provisioning.CosuConfig;
import cytarel.eventboardandroid.sync.EBSync;

import javax.inject.Provider;

public final class AuthenticationActivity_MembersInjector implements MembersInjector<AuthenticationActivity> {
  /**
   * Providers are kept rather than values, so each injectMembers call fetches fresh results
   * through get(); whether that returns a shared or a new object depends on the provider's
   * binding.
   */
  private final Provider<Authentication> authenticationProvider;

  private final Provider<EBSync> ebSyncProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<CosuConfig> cosuConfigProvider;

  private final Provider<TeemConfig> teemConfigProvider;

  public AuthenticationActivity_MembersInjector(Provider<Authentication> authenticationProvider,
      Provider<EBSync> ebSyncProvider, Provider<AuthManager> authManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CosuConfig> cosuConfigProvider, Provider<TeemConfig> teemConfigProvider) {
    this.authenticationProvider = authenticationProvider;
    this.ebSyncProvider = ebSyncProvider;
    this.authManagerProvider = authManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.cosuConfigProvider = cosuConfigProvider;
    this.teemConfigProvider = teemConfigProvider;
  }

  /**
   * Wraps the constructor and keeps its argument order: authentication, sync, auth manager,
   * preferences, CosuConfig, TeemConfig.
   */
  public static MembersInjector<AuthenticationActivity> create(
      Provider<Authentication> authenticationProvider, Provider<EBSync> ebSyncProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<CosuConfig> cosuConfigProvider, Provider<TeemConfig> teemConfigProvider) {
    return new AuthenticationActivity_MembersInjector(authenticationProvider, ebSyncProvider, authManagerProvider, sharedPreferencesProvider, cosuConfigProvider, teemConfigProvider);
  }

  /**
   * Fields are set in the order shown. If a provider throws, the call stops: fields assigned
   * earlier keep their new values and later ones are left untouched.
   */
  @Override
  public void injectMembers(AuthenticationActivity instance) {
    injectAuthentication(instance, authenticationProvider.get());
    injectEbSync(instance, ebSyncProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectCosuConfig(instance, cosuConfigProvider.get());
    injectTeemConfig(instance, teemConfigProvider.get());
  }

  /**
   * These static setters let a caller assign one field without building an injector; each
   * overwrites the current value, including with null.
   */
  public static void injectAuthentication(AuthenticationActivity instance,
      Authentication authentication) {
    instance.authentication = authentication;
  }

  public static void injectEbSync(AuthenticationActivity instance, EBSync ebSync) {
    instance.ebSync = ebSync;
  }

  public static void injectAuthManager(AuthenticationActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectSharedPreferences(AuthenticationActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectCosuConfig(AuthenticationActivity instance, CosuConfig cosuConfig) {
    instance.cosuConfig = cosuConfig;
  }

  public static void injectTeemConfig(AuthenticationActivity instance, TeemConfig teemConfig) {
    instance.teemConfig = teemConfig;
  }
}
