/*
 * Exposes the views of the dialog_end_current_event layout as typed final fields so callers avoid
 * repeated id lookups. Both inflate overloads build the view tree and pass it to bind, which finds
 * each required child by id and either throws naming the first one absent or wraps them all in an
 * immutable binding. Callers holding an already inflated view call bind directly.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cytarel.eventboardandroid.R;

public final class DialogEndCurrentEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button endEventButton;

  @NonNull
  public final Button minimizeButton;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private DialogEndCurrentEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button endEventButton, @NonNull Button minimizeButton, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.endEventButton = endEventButton;
    this.minimizeButton = minimizeButton;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEndCurrentEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root gets no layout parameters from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEndCurrentEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. The parent, if given, only supplies layout parameters, and attaching happens in the
    // next step.
    View root = inflater.inflate(R.layout.dialog_end_current_event, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEndCurrentEventBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.endEventButton;
      Button endEventButton = ViewBindings.findChildViewById(rootView, id);
      if (endEventButton == null) {
        break missingId;
      }

      id = R.id.minimizeButton;
      Button minimizeButton = ViewBindings.findChildViewById(rootView, id);
      if (minimizeButton == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose top view is not a ConstraintLayout
      // fails here with a ClassCastException.
      return new DialogEndCurrentEventBinding((ConstraintLayout) rootView, endEventButton,
          minimizeButton, tvSubtitle, tvTitle);
    }
    // Reached only by a break, with id still holding the failed lookup. For example, a layout
    // without minimizeButton is reported by that name, and tvSubtitle and tvTitle are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
