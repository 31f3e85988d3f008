/*
 * Creates a GlobalExceptionHandler in two steps: it constructs it with a Context, then sets its
 * sharedPreferences field through GlobalExceptionHandler_MembersInjector. Because the field is
 * filled only after construction, the handler's constructor cannot rely on the shared preferences.
 */
package cytarel.eventboardandroid.logging;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlobalExceptionHandler_Factory implements Factory<GlobalExceptionHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public GlobalExceptionHandler_Factory(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public GlobalExceptionHandler get() {
    // At this point only the context has been supplied; the shared preferences are not assigned
    // yet.
    GlobalExceptionHandler instance = newInstance(contextProvider.get());
    // Field injection runs after construction, using a value fetched from the provider on this
    // call.
    GlobalExceptionHandler_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    return instance;
  }

  public static GlobalExceptionHandler_Factory create(Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new GlobalExceptionHandler_Factory(contextProvider, sharedPreferencesProvider);
  }

  /**
   * Builds the handler without setting sharedPreferences, so a caller using this directly must
   * inject that field itself.
   */
  public static GlobalExceptionHandler newInstance(Context context) {
    return new GlobalExceptionHandler(context);
  }
}
