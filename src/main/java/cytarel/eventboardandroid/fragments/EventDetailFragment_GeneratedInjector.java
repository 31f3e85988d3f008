package cytarel.eventboardandroid.fragments;

/**
 * Single entry point that receives an EventDetailFragment whose dependencies are to be filled.
 */
public interface EventDetailFragment_GeneratedInjector {
  void injectEventDetailFragment(EventDetailFragment eventDetailFragment);
}
