/*
 * Sets the sharedPreferences field of an existing GlobalExceptionHandler. injectMembers fetches a
 * value from the provider on each call, while the static injectSharedPreferences lets other code,
 * such as GlobalExceptionHandler_Factory, pass a value it already holds. Both write the field
 * directly, without a setter.
 */
package cytarel.eventboardandroid.logging;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GlobalExceptionHandler_MembersInjector implements MembersInjector<GlobalExceptionHandler> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public GlobalExceptionHandler_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<GlobalExceptionHandler> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new GlobalExceptionHandler_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(GlobalExceptionHandler instance) {
    // Every call asks the provider again and overwrites whatever the field held before.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(GlobalExceptionHandler instance,
      SharedPreferences sharedPreferences) {
    // Plain assignment with no null check, so a null value is stored as given.
    instance.sharedPreferences = sharedPreferences;
  }
}
