/*
 * Declares the single method through which an AuthenticationActivity receives its dependencies.
 */
package cytarel.eventboardandroid.activities;

public interface AuthenticationActivity_GeneratedInjector {
  void injectAuthenticationActivity(AuthenticationActivity authenticationActivity);
}
