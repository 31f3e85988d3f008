package cytarel.eventboardandroid.fragments;

/**
 * Single entry point that receives a SuspendedFragment whose dependencies are to be filled.
 */
public interface SuspendedFragment_GeneratedInjector {
  void injectSuspendedFragment(SuspendedFragment suspendedFragment);
}
