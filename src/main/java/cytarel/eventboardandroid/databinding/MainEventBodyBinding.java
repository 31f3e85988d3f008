/*
 * Wraps the view tree inflated from the main_event_body layout and exposes its thirteen required
 * child views as typed final fields, so callers never repeat id lookups. Both inflate overloads
 * inflate the layout without attaching it, optionally add the result to a parent, and then pass
 * the root to bind. bind is the one place that resolves every child by id. It either returns a
 * fully populated binding or throws, so a binding object never holds a null child. The layout's
 * top-level view must be a CoordinatorLayout, because bind casts the root to that type.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cytarel.eventboardandroid.R;
import cytarel.eventboardandroid.views.StatusDialogLayout;

public final class MainEventBodyBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; typed as CoordinatorLayout because bind
   * casts the inflated root to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout asleepOverlayFrameLayout;

  @NonNull
  public final FrameLayout broadcastContainerFrameLayout;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final CoordinatorLayout fragmentContainer;

  @NonNull
  public final FrameLayout lowBatteryiconFrameLayout;

  @NonNull
  public final RelativeLayout mainEventRoot;

  @NonNull
  public final FrameLayout mapContainerFrameLayout;

  @NonNull
  public final FrameLayout noInternetFrameLayout;

  @NonNull
  public final StatusDialogLayout progressDialogLayout;

  @NonNull
  public final ImageView spinner;

  @NonNull
  public final FrameLayout spinnerOverlayFrameLayout;

  @NonNull
  public final FrameLayout suspendedFrameLayout;

  @NonNull
  public final RelativeLayout themeContainerRelativeLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private MainEventBodyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout asleepOverlayFrameLayout,
      @NonNull FrameLayout broadcastContainerFrameLayout, @NonNull TextView errorTextView,
      @NonNull CoordinatorLayout fragmentContainer,
      @NonNull FrameLayout lowBatteryiconFrameLayout, @NonNull RelativeLayout mainEventRoot,
      @NonNull FrameLayout mapContainerFrameLayout, @NonNull FrameLayout noInternetFrameLayout,
      @NonNull StatusDialogLayout progressDialogLayout, @NonNull ImageView spinner,
      @NonNull FrameLayout spinnerOverlayFrameLayout, @NonNull FrameLayout suspendedFrameLayout,
      @NonNull RelativeLayout themeContainerRelativeLayout) {
    this.rootView = rootView;
    this.asleepOverlayFrameLayout = asleepOverlayFrameLayout;
    this.broadcastContainerFrameLayout = broadcastContainerFrameLayout;
    this.errorTextView = errorTextView;
    this.fragmentContainer = fragmentContainer;
    this.lowBatteryiconFrameLayout = lowBatteryiconFrameLayout;
    this.mainEventRoot = mainEventRoot;
    this.mapContainerFrameLayout = mapContainerFrameLayout;
    this.noInternetFrameLayout = noInternetFrameLayout;
    this.progressDialogLayout = progressDialogLayout;
    this.spinner = spinner;
    this.spinnerOverlayFrameLayout = spinnerOverlayFrameLayout;
    this.suspendedFrameLayout = suspendedFrameLayout;
    this.themeContainerRelativeLayout = themeContainerRelativeLayout;
  }

  /**
   * Returns the same view that bind received, which is the view to set as content or add to a
   * container.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainEventBodyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout params from XML are not resolved against any container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainEventBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout's own root rather than the
    // parent; a supplied parent still provides the root's layout params.
    View root = inflater.inflate(R.layout.main_event_body, parent, false);
    // If attachToParent is true while parent is null, addView throws a NullPointerException, so
    // callers must pass a parent in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainEventBodyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // The label lets each failed lookup jump straight to the error code after the block with id
    // still set; a successful run leaves only through the return at the block's end.
    missingId: {
      id = R.id.asleepOverlayFrameLayout;
      // findChildViewById searches below rootView, not rootView itself. The order of checks only
      // decides which id is reported: if both spinner and suspendedFrameLayout are absent, the
      // message names spinner, the earlier check.
      FrameLayout asleepOverlayFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (asleepOverlayFrameLayout == null) {
        break missingId;
      }

      id = R.id.broadcastContainerFrameLayout;
      FrameLayout broadcastContainerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (broadcastContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      CoordinatorLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.lowBatteryiconFrameLayout;
      FrameLayout lowBatteryiconFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lowBatteryiconFrameLayout == null) {
        break missingId;
      }

      // The resource id uses underscores while the field is camel case; the same mapping applies
      // to the progress dialog id below.
      id = R.id.main_event_root;
      RelativeLayout mainEventRoot = ViewBindings.findChildViewById(rootView, id);
      if (mainEventRoot == null) {
        break missingId;
      }

      id = R.id.mapContainerFrameLayout;
      FrameLayout mapContainerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.noInternetFrameLayout;
      FrameLayout noInternetFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetFrameLayout == null) {
        break missingId;
      }

      id = R.id.progress_dialog_layout;
      // If the view with this id has a class other than StatusDialogLayout, this assignment throws
      // ClassCastException instead of reporting a missing id.
      StatusDialogLayout progressDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressDialogLayout == null) {
        break missingId;
      }

      id = R.id.spinner;
      ImageView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinnerOverlayFrameLayout;
      FrameLayout spinnerOverlayFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOverlayFrameLayout == null) {
        break missingId;
      }

      id = R.id.suspendedFrameLayout;
      FrameLayout suspendedFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (suspendedFrameLayout == null) {
        break missingId;
      }

      id = R.id.themeContainerRelativeLayout;
      RelativeLayout themeContainerRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (themeContainerRelativeLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top-level element is not a
      // CoordinatorLayout.
      return new MainEventBodyBinding((CoordinatorLayout) rootView, asleepOverlayFrameLayout,
          broadcastContainerFrameLayout, errorTextView, fragmentContainer,
          lowBatteryiconFrameLayout, mainEventRoot, mapContainerFrameLayout, noInternetFrameLayout,
          progressDialogLayout, spinner, spinnerOverlayFrameLayout, suspendedFrameLayout,
          themeContainerRelativeLayout);
    }
    // getResourceName turns the int id into its package:type/name form; for example, an absent
    // spinner gives a name ending in id/spinner.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is signalled with a NullPointerException, and the caller never receives a
    // partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
