/*
 * Binds the item_room_search layout, a FrameLayout root with two required TextViews for building
 * and room names. inflate creates the views and passes the root to bind. bind searches for each
 * TextView in turn and throws on the first one absent. The root is also exposed as
 * rootFrameLayout, so that field and getRoot return the same view.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cytarel.eventboardandroid.R;

public final class ItemRoomSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buildingNameTextView;

  @NonNull
  public final TextView roomNameTextView;

  @NonNull
  public final FrameLayout rootFrameLayout;

  private ItemRoomSearchBinding(@NonNull FrameLayout rootView,
      @NonNull TextView buildingNameTextView, @NonNull TextView roomNameTextView,
      @NonNull FrameLayout rootFrameLayout) {
    this.rootView = rootView;
    this.buildingNameTextView = buildingNameTextView;
    this.roomNameTextView = roomNameTextView;
    this.rootFrameLayout = rootFrameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null. With false, the parent only guides how
    // the root's layout parameters are built.
    View root = inflater.inflate(R.layout.item_room_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is building name, then room name. If the building name view is missing, the
    // room name is never searched and the message names buildingNameTextView.
    missingId: {
      id = R.id.buildingNameTextView;
      TextView buildingNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (buildingNameTextView == null) {
        break missingId;
      }

      id = R.id.roomNameTextView;
      TextView roomNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (roomNameTextView == null) {
        break missingId;
      }

      // The root doubles as rootFrameLayout. The cast comes after both lookups, so a wrong root
      // type only shows up as ClassCastException once both children are present.
      FrameLayout rootFrameLayout = (FrameLayout) rootView;

      return new ItemRoomSearchBinding((FrameLayout) rootView, buildingNameTextView,
          roomNameTextView, rootFrameLayout);
    }
    // getResourceName converts the failed id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
