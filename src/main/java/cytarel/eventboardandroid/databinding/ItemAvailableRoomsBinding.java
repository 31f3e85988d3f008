/*
 * Binds a layout holding a room name text view, a time-remaining text view and a FrameLayout
 * divider under a LinearLayout root. inflate creates it and passes its root to bind. bind checks
 * the three children in order and builds the binding or throws a NullPointerException naming the
 * first missing ID.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cytarel.eventboardandroid.R;

/**
 * Every field is final and set once by the private constructor, which only bind calls.
 */
public final class ItemAvailableRoomsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final TextView roomNameTextView;

  @NonNull
  public final TextView timeRemaining;

  private ItemAvailableRoomsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout divider,
      @NonNull TextView roomNameTextView, @NonNull TextView timeRemaining) {
    this.rootView = rootView;
    this.divider = divider;
    this.roomNameTextView = roomNameTextView;
    this.timeRemaining = timeRemaining;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvailableRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that belongs to no view tree yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvailableRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the layout root; when attachToParent is true, parent
    // must be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_available_rooms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If timeRemaining is absent, divider and roomNameTextView are found, id is R.id.timeRemaining
   * at the break, and the exception names it; a root other than a LinearLayout fails at the cast.
   */
  @NonNull
  public static ItemAvailableRoomsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.roomNameTextView;
      TextView roomNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (roomNameTextView == null) {
        break missingId;
      }

      id = R.id.timeRemaining;
      TextView timeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (timeRemaining == null) {
        break missingId;
      }

      return new ItemAvailableRoomsBinding((LinearLayout) rootView, divider, roomNameTextView,
          timeRemaining);
    }
    // getResourceName turns the failed numeric ID into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
