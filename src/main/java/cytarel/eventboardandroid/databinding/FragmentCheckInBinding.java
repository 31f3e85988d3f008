/*
 * Binds the fragment_check_in layout to typed fields covering its buttons, a RelativeLayout used
 * as a check-in control, a guideline, an image, a text container, and several text views. Both
 * inflate overloads inflate the layout and pass the root to bind, which resolves twelve required
 * children in a fixed order. bind throws a NullPointerException naming the first child it cannot
 * find, and otherwise builds a binding whose fields are final and non-null.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cytarel.eventboardandroid.R;
import cytarel.eventboardandroid.views.ProximaNovaRegularTextView;

public final class FragmentCheckInBinding implements ViewBinding {
  /**
   * The same view that bind received, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelEventButton;

  /**
   * Held as a RelativeLayout, not a Button, so the layout view with this id must be a
   * RelativeLayout or the assignment in bind fails its cast.
   */
  @NonNull
  public final RelativeLayout checkInButton;

  @NonNull
  public final Guideline guidelineTopRight;

  @NonNull
  public final ImageView ivCheckedIn;

  @NonNull
  public final LinearLayout llCenterText;

  @NonNull
  public final Button minimizeButton;

  @NonNull
  public final ProximaNovaRegularTextView tvCurrentTime;

  @NonNull
  public final ProximaNovaRegularTextView tvRoomName;

  /**
   * Plain TextView, unlike most text fields here; the layout view with this id only needs to be a
   * TextView.
   */
  @NonNull
  public final TextView tvTapToCheckInButton;

  @NonNull
  public final ProximaNovaRegularTextView tvTimeNextAppointment;

  /**
   * Also a plain TextView, so the layout may use any TextView subclass for it.
   */
  @NonNull
  public final TextView tvTimeRemaining;

  @NonNull
  public final ProximaNovaRegularTextView tvTitleUpNext;

  /**
   * Private, so every instance is built by bind after its null checks.
   */
  private FragmentCheckInBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelEventButton, @NonNull RelativeLayout checkInButton,
      @NonNull Guideline guidelineTopRight, @NonNull ImageView ivCheckedIn,
      @NonNull LinearLayout llCenterText, @NonNull Button minimizeButton,
      @NonNull ProximaNovaRegularTextView tvCurrentTime,
      @NonNull ProximaNovaRegularTextView tvRoomName, @NonNull TextView tvTapToCheckInButton,
      @NonNull ProximaNovaRegularTextView tvTimeNextAppointment, @NonNull TextView tvTimeRemaining,
      @NonNull ProximaNovaRegularTextView tvTitleUpNext) {
    this.rootView = rootView;
    this.cancelEventButton = cancelEventButton;
    this.checkInButton = checkInButton;
    this.guidelineTopRight = guidelineTopRight;
    this.ivCheckedIn = ivCheckedIn;
    this.llCenterText = llCenterText;
    this.minimizeButton = minimizeButton;
    this.tvCurrentTime = tvCurrentTime;
    this.tvRoomName = tvRoomName;
    this.tvTapToCheckInButton = tvTapToCheckInButton;
    this.tvTimeNextAppointment = tvTimeNextAppointment;
    this.tvTimeRemaining = tvTimeRemaining;
    this.tvTitleUpNext = tvTitleUpNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's root even when a parent is supplied.
    // The parent then only shapes the layout parameters.
    View root = inflater.inflate(R.layout.fragment_check_in, parent, false);
    // Requires parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckInBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Lookups follow the field order. If checkInButton and tvTitleUpNext are both missing, only
    // checkInButton is reported, since the block exits before tvTitleUpNext is searched.
    missingId: {
      id = R.id.cancelEventButton;
      Button cancelEventButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelEventButton == null) {
        break missingId;
      }

      id = R.id.checkInButton;
      // The lookup's result type comes from this local's type. A layout view of another class with
      // this id fails here with a ClassCastException.
      RelativeLayout checkInButton = ViewBindings.findChildViewById(rootView, id);
      if (checkInButton == null) {
        break missingId;
      }

      id = R.id.guidelineTopRight;
      Guideline guidelineTopRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTopRight == null) {
        break missingId;
      }

      id = R.id.ivCheckedIn;
      ImageView ivCheckedIn = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedIn == null) {
        break missingId;
      }

      id = R.id.llCenterText;
      LinearLayout llCenterText = ViewBindings.findChildViewById(rootView, id);
      if (llCenterText == null) {
        break missingId;
      }

      id = R.id.minimizeButton;
      Button minimizeButton = ViewBindings.findChildViewById(rootView, id);
      if (minimizeButton == null) {
        break missingId;
      }

      id = R.id.tvCurrentTime;
      ProximaNovaRegularTextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tvRoomName;
      ProximaNovaRegularTextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tvTapToCheckInButton;
      TextView tvTapToCheckInButton = ViewBindings.findChildViewById(rootView, id);
      if (tvTapToCheckInButton == null) {
        break missingId;
      }

      id = R.id.tvTimeNextAppointment;
      ProximaNovaRegularTextView tvTimeNextAppointment = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeNextAppointment == null) {
        break missingId;
      }

      id = R.id.tvTimeRemaining;
      TextView tvTimeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRemaining == null) {
        break missingId;
      }

      id = R.id.tvTitleUpNext;
      ProximaNovaRegularTextView tvTitleUpNext = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUpNext == null) {
        break missingId;
      }

      // Reached only when all twelve children were found. The root is cast, so the layout's top
      // view must be a ConstraintLayout.
      return new FragmentCheckInBinding((ConstraintLayout) rootView, cancelEventButton,
          checkInButton, guidelineTopRight, ivCheckedIn, llCenterText, minimizeButton,
          tvCurrentTime, tvRoomName, tvTapToCheckInButton, tvTimeNextAppointment, tvTimeRemaining,
          tvTitleUpNext);
    }
    // id still holds the failed lookup, and getResourceName gives its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
