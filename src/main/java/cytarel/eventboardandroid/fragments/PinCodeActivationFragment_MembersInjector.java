/*
 * Fills the authentication field of a PinCodeActivationFragment. create and the constructor keep a
 * Dagger Provider, and injectMembers calls its get method on every injection, then uses the static
 * setter. The setter can also be called directly to assign an Authentication the caller already
 * holds.
 */
package cytarel.eventboardandroid.fragments;

import dagger.MembersInjector;

import cytarel.eventboardandroid.authentication.Authentication;

import javax.inject.Provider;

public final class PinCodeActivationFragment_MembersInjector implements MembersInjector<PinCodeActivationFragment> {
  private final Provider<Authentication> authenticationProvider;

  public PinCodeActivationFragment_MembersInjector(
      Provider<Authentication> authenticationProvider) {
    this.authenticationProvider = authenticationProvider;
  }

  public static MembersInjector<PinCodeActivationFragment> create(
      Provider<Authentication> authenticationProvider) {
    return new PinCodeActivationFragment_MembersInjector(authenticationProvider);
  }

  @Override
  public void injectMembers(PinCodeActivationFragment instance) {
    injectAuthentication(instance, authenticationProvider.get());
  }

  public static void injectAuthentication(PinCodeActivationFragment instance,
      Authentication authentication) {
    // Plain field assignment, so the field must not be private and is overwritten on each
    // injection.
    instance.authentication = authentication;
  }
}
