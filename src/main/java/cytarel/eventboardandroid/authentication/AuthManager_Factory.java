/*
 * Supplies AuthManager instances, each built from the SharedPreferences that the stored provider
 * returns when get() is called.
 */
package cytarel.eventboardandroid.authentication;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthManager_Factory implements Factory<AuthManager> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AuthManager_Factory(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AuthManager get() {
    return newInstance(sharedPreferencesProvider.get());
  }

  public static AuthManager_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AuthManager_Factory(sharedPreferencesProvider);
  }

  /**
   * Builds the object directly from an existing SharedPreferences, without any provider.
   */
  public static AuthManager newInstance(SharedPreferences sharedPreferences) {
    return new AuthManager(sharedPreferences);
  }
}
