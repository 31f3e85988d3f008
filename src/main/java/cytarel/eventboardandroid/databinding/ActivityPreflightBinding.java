/*
 * Binds the preflight layout into typed fields: a drawer root holding text views, buttons, frames,
 * a divider and a fragment container. inflate builds the layout and calls bind, and bind can also
 * be given a tree that is already inflated. bind checks the children by ID in a fixed order and
 * returns only when every one is found. Otherwise it throws naming the first missing ID, so
 * callers can use each field without null checks.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cytarel.eventboardandroid.R;
import cytarel.eventboardandroid.views.ProximaNovaRegularButton;
import cytarel.eventboardandroid.views.ProximaNovaRegularTextView;

public final class ActivityPreflightBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ProximaNovaRegularTextView activatedDeviceHeader;

  @NonNull
  public final ProximaNovaRegularButton continueButton;

  @NonNull
  public final View divider;

  @NonNull
  public final ProximaNovaRegularTextView gettingConfigText;

  @NonNull
  public final ProximaNovaRegularTextView invalidDeviceTokenText;

  @NonNull
  public final ProximaNovaRegularTextView noCalendarText;

  @NonNull
  public final FrameLayout noInternetFrameLayout;

  /**
   * Same object as rootView: bind fills both from the root, so the drawer is exposed as a public
   * field as well as through getRoot.
   */
  @NonNull
  public final DrawerLayout preflightMenuDrawerLayout;

  @NonNull
  public final ProximaNovaRegularButton reactivateButton;

  @NonNull
  public final ProximaNovaRegularTextView roomTitle;

  @NonNull
  public final FrameLayout settingsButton;

  @NonNull
  public final FragmentContainerView settingsFragment;

  @NonNull
  public final ProximaNovaRegularTextView settingsInstructions;

  /**
   * Private, so instances come only from bind once every looked-up view has been resolved.
   */
  private ActivityPreflightBinding(@NonNull DrawerLayout rootView,
      @NonNull ProximaNovaRegularTextView activatedDeviceHeader,
      @NonNull ProximaNovaRegularButton continueButton, @NonNull View divider,
      @NonNull ProximaNovaRegularTextView gettingConfigText,
      @NonNull ProximaNovaRegularTextView invalidDeviceTokenText,
      @NonNull ProximaNovaRegularTextView noCalendarText,
      @NonNull FrameLayout noInternetFrameLayout,
      @NonNull DrawerLayout preflightMenuDrawerLayout,
      @NonNull ProximaNovaRegularButton reactivateButton,
      @NonNull ProximaNovaRegularTextView roomTitle, @NonNull FrameLayout settingsButton,
      @NonNull FragmentContainerView settingsFragment,
      @NonNull ProximaNovaRegularTextView settingsInstructions) {
    this.rootView = rootView;
    this.activatedDeviceHeader = activatedDeviceHeader;
    this.continueButton = continueButton;
    this.divider = divider;
    this.gettingConfigText = gettingConfigText;
    this.invalidDeviceTokenText = invalidDeviceTokenText;
    this.noCalendarText = noCalendarText;
    this.noInternetFrameLayout = noInternetFrameLayout;
    this.preflightMenuDrawerLayout = preflightMenuDrawerLayout;
    this.reactivateButton = reactivateButton;
    this.roomTitle = roomTitle;
    this.settingsButton = settingsButton;
    this.settingsFragment = settingsFragment;
    this.settingsInstructions = settingsInstructions;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreflightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreflightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in the inflater call. When requested, it is done by the addView
    // that follows, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_preflight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreflightBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Worked case: if every view through invalid_device_token_text is present but no_calendar_text
    // is absent, the block exits with id set to R.id.no_calendar_text, and the later lookups are
    // skipped.
    missingId: {
      id = R.id.activated_device_header;
      // findChildViewById returns its result typed to the variable. A view with this ID but
      // another class therefore fails with ClassCastException here, rather than being reported as
      // missing.
      ProximaNovaRegularTextView activatedDeviceHeader = ViewBindings.findChildViewById(rootView, id);
      if (activatedDeviceHeader == null) {
        break missingId;
      }

      id = R.id.continue_button;
      ProximaNovaRegularButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as a plain View, so a widget of any class with this ID satisfies the lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.getting_config_text;
      ProximaNovaRegularTextView gettingConfigText = ViewBindings.findChildViewById(rootView, id);
      if (gettingConfigText == null) {
        break missingId;
      }

      id = R.id.invalid_device_token_text;
      ProximaNovaRegularTextView invalidDeviceTokenText = ViewBindings.findChildViewById(rootView, id);
      if (invalidDeviceTokenText == null) {
        break missingId;
      }

      id = R.id.no_calendar_text;
      ProximaNovaRegularTextView noCalendarText = ViewBindings.findChildViewById(rootView, id);
      if (noCalendarText == null) {
        break missingId;
      }

      id = R.id.noInternetFrameLayout;
      FrameLayout noInternetFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetFrameLayout == null) {
        break missingId;
      }

      // Taken from the root rather than found by ID, so it has no ID assignment and cannot trigger
      // the missing-view exit.
      DrawerLayout preflightMenuDrawerLayout = (DrawerLayout) rootView;

      id = R.id.reactivate_button;
      ProximaNovaRegularButton reactivateButton = ViewBindings.findChildViewById(rootView, id);
      if (reactivateButton == null) {
        break missingId;
      }

      id = R.id.room_title;
      ProximaNovaRegularTextView roomTitle = ViewBindings.findChildViewById(rootView, id);
      if (roomTitle == null) {
        break missingId;
      }

      id = R.id.settings_button;
      FrameLayout settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.settings_fragment;
      // The binding holds only the container view and adds no fragment to it.
      FragmentContainerView settingsFragment = ViewBindings.findChildViewById(rootView, id);
      if (settingsFragment == null) {
        break missingId;
      }

      id = R.id.settings_instructions;
      ProximaNovaRegularTextView settingsInstructions = ViewBindings.findChildViewById(rootView, id);
      if (settingsInstructions == null) {
        break missingId;
      }

      // The root appears twice here: once cast as the private root and once as
      // preflightMenuDrawerLayout.
      return new ActivityPreflightBinding((DrawerLayout) rootView, activatedDeviceHeader,
          continueButton, divider, gettingConfigText, invalidDeviceTokenText, noCalendarText,
          noInternetFrameLayout, preflightMenuDrawerLayout, reactivateButton, roomTitle,
          settingsButton, settingsFragment, settingsInstructions);
    }
    // Reached only through a break, so id is always one of the looked-up child IDs, never the
    // root's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
