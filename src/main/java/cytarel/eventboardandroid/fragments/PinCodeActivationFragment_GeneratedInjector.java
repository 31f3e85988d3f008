package cytarel.eventboardandroid.fragments;

/**
 * Single entry point that receives a PinCodeActivationFragment whose dependencies are to be
 * filled.
 */
public interface PinCodeActivationFragment_GeneratedInjector {
  void injectPinCodeActivationFragment(PinCodeActivationFragment pinCodeActivationFragment);
}
