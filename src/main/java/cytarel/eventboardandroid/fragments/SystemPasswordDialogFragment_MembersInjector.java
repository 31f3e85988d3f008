/*
 * Fills the sharedPreferences field of a SystemPasswordDialogFragment with an Android
 * SharedPreferences instance. The Dagger Provider kept by this injector is asked for a value on
 * each injectMembers call, and the value is handed to the static setter. The setter can also be
 * used alone with preferences the caller has already obtained.
 */
package cytarel.eventboardandroid.fragments;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SystemPasswordDialogFragment_MembersInjector implements MembersInjector<SystemPasswordDialogFragment> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SystemPasswordDialogFragment_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<SystemPasswordDialogFragment> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SystemPasswordDialogFragment_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(SystemPasswordDialogFragment instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(SystemPasswordDialogFragment instance,
      SharedPreferences sharedPreferences) {
    // Assigns the field directly; the fragment must have been injected before it reads
    // sharedPreferences.
    instance.sharedPreferences = sharedPreferences;
  }
}
