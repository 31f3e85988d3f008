package cytarel.eventboardandroid.fragments;

/**
 * Single entry point that receives an ImageCarouselFragment whose dependencies are to be filled.
 */
public interface ImageCarouselFragment_GeneratedInjector {
  void injectImageCarouselFragment(ImageCarouselFragment imageCarouselFragment);
}
