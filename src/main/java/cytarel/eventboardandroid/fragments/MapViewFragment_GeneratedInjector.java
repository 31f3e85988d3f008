package cytarel.eventboardandroid.fragments;

/**
 * Single entry point that receives a MapViewFragment whose dependencies are to be filled.
 */
public interface MapViewFragment_GeneratedInjector {
  void injectMapViewFragment(MapViewFragment mapViewFragment);
}
