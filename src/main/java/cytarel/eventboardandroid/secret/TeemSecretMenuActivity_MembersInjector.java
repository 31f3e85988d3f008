/*
 * Fills the cosuConfig, sharedPreferences and teemConfig fields of a TeemSecretMenuActivity
 * instance that already exists, rather than constructing one. injectMembers() resolves one value
 * from each provider and assigns it through the static inject methods. Those methods write the
 * activity's fields directly, so the fields must be visible from this package.
 */
package cytarel.eventboardandroid.secret;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import cytarel.eventboardandroid.helpers.TeemConfig;
import cytarel.eventboardandroid.provisioning.CosuConfig;

import javax.inject.Provider;

/** Creates members injector for TeemSecretMenuActivity. */
public final class TeemSecretMenuActivity_MembersInjector
    implements MembersInjector<TeemSecretMenuActivity> {
  private final Provider<CosuConfig> cosuConfigProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<TeemConfig> teemConfigProvider;

  public TeemSecretMenuActivity_MembersInjector(
      Provider<CosuConfig> cosuConfigProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<TeemConfig> teemConfigProvider) {
    this.cosuConfigProvider = cosuConfigProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.teemConfigProvider = teemConfigProvider;
  }

  /** Creates a new Instance with the given injection params */
  public static MembersInjector<TeemSecretMenuActivity> create(
      Provider<CosuConfig> cosuConfigProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<TeemConfig> teemConfigProvider) {
    return new TeemSecretMenuActivity_MembersInjector(
        cosuConfigProvider, sharedPreferencesProvider, teemConfigProvider);
  }

  /** Injects the given activity with the given params */
  @Override
  public void injectMembers(TeemSecretMenuActivity instance) {
    // Fields are set in the order cosuConfig, sharedPreferences, teemConfig. Each provider is
    // queried once per injectMembers() call, so injecting the same activity twice fetches and
    // assigns the values again.
    injectCosuConfig(instance, cosuConfigProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectTeemConfig(instance, teemConfigProvider.get());
  }

  /**
   * Because this method is static, a caller can set this one field without any provider; a null
   * cosuConfig is stored as is.
   */
  public static void injectCosuConfig(TeemSecretMenuActivity instance, CosuConfig cosuConfig) {
    instance.cosuConfig = cosuConfig;
  }

  public static void injectSharedPreferences(
      TeemSecretMenuActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectTeemConfig(TeemSecretMenuActivity instance, TeemConfig teemConfig) {
    instance.teemConfig = teemConfig;
  }
}
