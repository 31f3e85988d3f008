/*
 * Gives typed access to the PIN-code activation layout, rooted at a RelativeLayout, with
 * instruction text, the code text, its container and a refresh image. Callers obtain a binding
 * from inflate, which builds the layout and calls bind, or from bind on an existing view. bind
 * fills all four child fields before constructing, or throws naming the first id it cannot find.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cytarel.eventboardandroid.R;
import cytarel.eventboardandroid.views.ProximaNovaRegularTextView;

public final class FragmentPinCodeActivationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProximaNovaRegularTextView activationInstructions;

  @NonNull
  public final LinearLayout pinCodeLayout;

  /**
   * Typed as ImageView, not a button, so bind expects an ImageView under this id; a view of
   * another class fails the cast on assignment.
   */
  @NonNull
  public final ImageView pinCodeRefreshButton;

  @NonNull
  public final ProximaNovaRegularTextView pinCodeText;

  private FragmentPinCodeActivationBinding(@NonNull RelativeLayout rootView,
      @NonNull ProximaNovaRegularTextView activationInstructions,
      @NonNull LinearLayout pinCodeLayout, @NonNull ImageView pinCodeRefreshButton,
      @NonNull ProximaNovaRegularTextView pinCodeText) {
    this.rootView = rootView;
    this.activationInstructions = activationInstructions;
    this.pinCodeLayout = pinCodeLayout;
    this.pinCodeRefreshButton = pinCodeRefreshButton;
    this.pinCodeText = pinCodeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinCodeActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because attaching is done by addView after
   * inflation rather than by the inflater.
   */
  @NonNull
  public static FragmentPinCodeActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pin_code_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinCodeActivationBinding bind(@NonNull View rootView) {
    int id;
    // id carries the current lookup, so a break out of this block reports, for example,
    // pin_code_text when that view is the only one missing.
    missingId: {
      id = R.id.activation_instructions;
      ProximaNovaRegularTextView activationInstructions = ViewBindings.findChildViewById(rootView, id);
      if (activationInstructions == null) {
        break missingId;
      }

      id = R.id.pin_code_layout;
      LinearLayout pinCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeLayout == null) {
        break missingId;
      }

      id = R.id.pin_code_refresh_button;
      ImageView pinCodeRefreshButton = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeRefreshButton == null) {
        break missingId;
      }

      id = R.id.pin_code_text;
      ProximaNovaRegularTextView pinCodeText = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeText == null) {
        break missingId;
      }

      // The root cast comes after all four lookups, so a non-RelativeLayout root surfaces as
      // ClassCastException, not as the missing-view error.
      return new FragmentPinCodeActivationBinding((RelativeLayout) rootView, activationInstructions,
          pinCodeLayout, pinCodeRefreshButton, pinCodeText);
    }
    // getResourceName maps the failing id to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
