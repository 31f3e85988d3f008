package cytarel.eventboardandroid.fragments;

/**
 * Single entry point that receives a CheckInFragment whose dependencies are to be filled.
 */
public interface CheckInFragment_GeneratedInjector {
  void injectCheckInFragment(CheckInFragment checkInFragment);
}
