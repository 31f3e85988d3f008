/*
 * Builds an AuthHeaderInterceptor around an AuthManager, fetching the manager from its provider on
 * each get(). newInstance takes a manager the caller already holds.
 */
package cytarel.eventboardandroid.networking;

import dagger.internal.Factory;

import cytarel.eventboardandroid.authentication.AuthManager;

import javax.inject.Provider;

public final class AuthHeaderInterceptor_Factory implements Factory<AuthHeaderInterceptor> {
  private final Provider<AuthManager> authManagerProvider;

  public AuthHeaderInterceptor_Factory(Provider<AuthManager> authManagerProvider) {
    this.authManagerProvider = authManagerProvider;
  }

  @Override
  public AuthHeaderInterceptor get() {
    // Each call constructs a new interceptor, so two calls return different interceptor objects
    // even if they share an AuthManager.
    return newInstance(authManagerProvider.get());
  }

  public static AuthHeaderInterceptor_Factory create(Provider<AuthManager> authManagerProvider) {
    return new AuthHeaderInterceptor_Factory(authManagerProvider);
  }

  public static AuthHeaderInterceptor newInstance(AuthManager authManager) {
    return new AuthHeaderInterceptor(authManager);
  }
}
