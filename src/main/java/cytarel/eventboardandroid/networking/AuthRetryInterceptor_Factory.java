/*
 * Supplies AuthRetryInterceptor objects, which need no dependencies, through a single lazily
 * created factory.
 */
package cytarel.eventboardandroid.networking;

import dagger.internal.Factory;

public final class AuthRetryInterceptor_Factory implements Factory<AuthRetryInterceptor> {
  @Override
  public AuthRetryInterceptor get() {
    return newInstance();
  }

  public static AuthRetryInterceptor_Factory create() {
    // Returns the one factory kept in InstanceHolder; each get() on it still creates a new
    // interceptor.
    return InstanceHolder.INSTANCE;
  }

  public static AuthRetryInterceptor newInstance() {
    return new AuthRetryInterceptor();
  }

  private static final class InstanceHolder {
    private static final AuthRetryInterceptor_Factory INSTANCE = new AuthRetryInterceptor_Factory();
  }
}
