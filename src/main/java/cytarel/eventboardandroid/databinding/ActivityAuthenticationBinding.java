/*
 * Binds the views of the authentication layout into typed fields, so callers reach them without
 * repeated lookups. An instance comes either from inflate, which builds the layout and then calls
 * bind, or from bind called directly on a view tree inflated elsewhere. bind finds each child by
 * resource ID in a fixed order. It either returns a binding with every view present or throws with
 * the name of the first ID it could not find, so a returned binding never holds a null view.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cytarel.eventboardandroid.R;

public final class ActivityAuthenticationBinding implements ViewBinding {
  /**
   * The root of the tree is kept private and handed out only through getRoot, typed as the
   * CoordinatorLayout that bind casts it to.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final FragmentContainerView pinCodeFragment;

  @NonNull
  public final RadioButton radioFive;

  @NonNull
  public final RadioButton radioFour;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioOne;

  @NonNull
  public final RadioButton radioThree;

  @NonNull
  public final RadioButton radioTwo;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ActivityAuthenticationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView logoImageView, @NonNull FragmentContainerView pinCodeFragment,
      @NonNull RadioButton radioFive, @NonNull RadioButton radioFour,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton radioOne,
      @NonNull RadioButton radioThree, @NonNull RadioButton radioTwo,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.logoImageView = logoImageView;
    this.pinCodeFragment = pinCodeFragment;
    this.radioFive = radioFive;
    this.radioFour = radioFour;
    this.radioGroup = radioGroup;
    this.radioOne = radioOne;
    this.radioThree = radioThree;
    this.radioTwo = radioTwo;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root. Attaching is
    // always false here and is done by hand below, so one path serves both choices.
    View root = inflater.inflate(R.layout.activity_authentication, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthenticationBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each step stores the ID before its lookup, so breaking out leaves id set to the missing
    // view. For example, if the logo and the pin code fragment exist but radio_five does not, the
    // block exits with id equal to R.id.radio_five, and the lookups from radio_four through
    // viewPager are never tried.
    missingId: {
      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.pin_code_fragment;
      FragmentContainerView pinCodeFragment = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeFragment == null) {
        break missingId;
      }

      id = R.id.radio_five;
      RadioButton radioFive = ViewBindings.findChildViewById(rootView, id);
      if (radioFive == null) {
        break missingId;
      }

      id = R.id.radio_four;
      RadioButton radioFour = ViewBindings.findChildViewById(rootView, id);
      if (radioFour == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_one;
      RadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }

      id = R.id.radio_three;
      RadioButton radioThree = ViewBindings.findChildViewById(rootView, id);
      if (radioThree == null) {
        break missingId;
      }

      id = R.id.radio_two;
      RadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the given tree is not a
      // CoordinatorLayout.
      return new ActivityAuthenticationBinding((CoordinatorLayout) rootView, logoImageView,
          pinCodeFragment, radioFive, radioFour, radioGroup, radioOne, radioThree, radioTwo,
          viewPager);
    }
    // getResourceName turns the numeric ID into its full resource name, so the exception message
    // shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
