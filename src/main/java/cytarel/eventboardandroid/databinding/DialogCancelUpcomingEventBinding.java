/*
 * Binds the cancel-upcoming-event dialog layout: two buttons and two text views under a
 * ConstraintLayout root. inflate builds the layout and hands it to bind, and bind can also take a
 * tree inflated elsewhere. bind returns only when all four views are found and otherwise throws
 * naming the first missing ID.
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

public final class DialogCancelUpcomingEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelEventButton;

  @NonNull
  public final Button minimizeButton;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance holds four non-null views found by bind.
   */
  private DialogCancelUpcomingEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelEventButton, @NonNull Button minimizeButton,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cancelEventButton = cancelEventButton;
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
  public static DialogCancelUpcomingEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelUpcomingEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. With attachToParent true, the root is added next, which
    // requires a non-null parent; with a null parent, no container layout params are applied.
    View root = inflater.inflate(R.layout.dialog_cancel_upcoming_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelUpcomingEventBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups run in the order cancelEventButton, minimizeButton, tvSubtitle, tvTitle. If only
    // tvSubtitle is absent, id is R.id.tvSubtitle at the break, and tvTitle is never searched.
    missingId: {
      id = R.id.cancelEventButton;
      Button cancelEventButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelEventButton == null) {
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

      // The cast fails with ClassCastException unless the root is a ConstraintLayout.
      return new DialogCancelUpcomingEventBinding((ConstraintLayout) rootView, cancelEventButton,
          minimizeButton, tvSubtitle, tvTitle);
    }
    // Only reached by a break, so id names a view for which findChildViewById returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
