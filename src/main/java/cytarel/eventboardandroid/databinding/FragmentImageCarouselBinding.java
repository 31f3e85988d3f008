/*
 * Holds the views of one image-carousel page: a RelativeLayout root with an image and two text
 * views. inflate builds the layout and delegates to bind. bind finds the three children in order
 * and either passes them to the private constructor or throws, naming the first one it could not
 * find.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cytarel.eventboardandroid.R;
import cytarel.eventboardandroid.views.ProximaNovaRegularTextView;

public final class FragmentImageCarouselBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView carouselImage;

  @NonNull
  public final ProximaNovaRegularTextView tourDescription;

  @NonNull
  public final ProximaNovaRegularTextView tourTitle;

  private FragmentImageCarouselBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView carouselImage, @NonNull ProximaNovaRegularTextView tourDescription,
      @NonNull ProximaNovaRegularTextView tourTitle) {
    this.rootView = rootView;
    this.carouselImage = carouselImage;
    this.tourDescription = tourDescription;
    this.tourTitle = tourTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout parameters during inflation. When attachToParent is true,
   * the view is added afterwards by addView, so parent must then be non-null.
   */
  @NonNull
  public static FragmentImageCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_image_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageCarouselBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. A break leaves it pointing at the missing view, for
    // example tour_title when only that text view is absent.
    missingId: {
      id = R.id.carousel_image;
      ImageView carouselImage = ViewBindings.findChildViewById(rootView, id);
      if (carouselImage == null) {
        break missingId;
      }

      id = R.id.tour_description;
      ProximaNovaRegularTextView tourDescription = ViewBindings.findChildViewById(rootView, id);
      if (tourDescription == null) {
        break missingId;
      }

      id = R.id.tour_title;
      ProximaNovaRegularTextView tourTitle = ViewBindings.findChildViewById(rootView, id);
      if (tourTitle == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens last, so a wrong root type surfaces as
      // ClassCastException only once all three children exist.
      return new FragmentImageCarouselBinding((RelativeLayout) rootView, carouselImage,
          tourDescription, tourTitle);
    }
    // Converts the failing int id into its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
