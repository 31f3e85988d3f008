package cytarel.eventboardandroid.fragments;

/**
 * Single entry point that receives a BroadcastFragment whose dependencies are to be filled.
 */
public interface BroadcastFragment_GeneratedInjector {
  void injectBroadcastFragment(BroadcastFragment broadcastFragment);
}
