package cytarel.eventboardandroid.fragments;

/**
 * Single entry point that receives an AdjacentRemainderFragment whose dependencies are to be
 * filled.
 */
public interface AdjacentRemainderFragment_GeneratedInjector {
  void injectAdjacentRemainderFragment(AdjacentRemainderFragment adjacentRemainderFragment);
}
