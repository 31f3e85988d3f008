/*
 * Binds the suspended view layout, exposing date, time and instruction text views and the
 * RelativeLayout root, which also serves as suspendedContainer. inflate creates the layout and
 * passes its root to bind, and bind may also be called with a root inflated elsewhere. bind checks
 * three children by ID and either constructs the binding or throws a NullPointerException naming
 * the first one absent.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cytarel.eventboardandroid.R;
import cytarel.eventboardandroid.views.ProximaNovaRegularTextView;

public final class FragmentSuspendedViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProximaNovaRegularTextView date;

  /**
   * Holds the root itself, so it is always the same view that getRoot returns.
   */
  @NonNull
  public final RelativeLayout suspendedContainer;

  @NonNull
  public final ProximaNovaRegularTextView suspendedInstructions;

  @NonNull
  public final ProximaNovaRegularTextView time;

  private FragmentSuspendedViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ProximaNovaRegularTextView date, @NonNull RelativeLayout suspendedContainer,
      @NonNull ProximaNovaRegularTextView suspendedInstructions,
      @NonNull ProximaNovaRegularTextView time) {
    this.rootView = rootView;
    this.date = date;
    this.suspendedContainer = suspendedContainer;
    this.suspendedInstructions = suspendedInstructions;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuspendedViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller is responsible for adding the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuspendedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the inflater returns this layout's root; attaching happens
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_suspended_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is date, then suspended_instructions, then time: with date present and time
   * missing, id is R.id.time at the break. The root must be a RelativeLayout, or the cast right
   * after the date lookup throws ClassCastException.
   */
  @NonNull
  public static FragmentSuspendedViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.date;
      ProximaNovaRegularTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      RelativeLayout suspendedContainer = (RelativeLayout) rootView;

      id = R.id.suspended_instructions;
      ProximaNovaRegularTextView suspendedInstructions = ViewBindings.findChildViewById(rootView, id);
      if (suspendedInstructions == null) {
        break missingId;
      }

      id = R.id.time;
      ProximaNovaRegularTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new FragmentSuspendedViewBinding((RelativeLayout) rootView, date, suspendedContainer,
          suspendedInstructions, time);
    }
    // Converts the saved numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
