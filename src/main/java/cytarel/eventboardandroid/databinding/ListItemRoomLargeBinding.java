/*
 * Binds the list_item_room_large layout, a CardView root with nine required descendants. These are
 * text views for room name, location and seating, two images, an icon container, a RecyclerView
 * for resources, and two plain views. Both inflate overloads end in bind, which looks each
 * descendant up in a fixed order and stops at the first one missing, throwing with its resource
 * name. Every field is final and set once by the private constructor, so a binding always holds a
 * full set of found views.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cytarel.eventboardandroid.R;

import me.grantland.widget.AutofitTextView;

public final class ListItemRoomLargeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout cardIcon;

  @NonNull
  public final ImageView editButton;

  /**
   * Typed as plain View, so a view of any class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View hr;

  @NonNull
  public final TextView locationTextView;

  /**
   * Only the view is bound. This class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView resourcesRecyclerView;

  @NonNull
  public final ImageView roomIconImageView;

  @NonNull
  public final AutofitTextView roomNameTextView;

  @NonNull
  public final TextView seatingTextView;

  /**
   * Like hr, kept as a plain View, so its concrete class is not checked.
   */
  @NonNull
  public final View verticalDivider;

  /**
   * Private, so instances come only from bind, after all nine lookups have succeeded.
   */
  private ListItemRoomLargeBinding(@NonNull CardView rootView, @NonNull RelativeLayout cardIcon,
      @NonNull ImageView editButton, @NonNull View hr, @NonNull TextView locationTextView,
      @NonNull RecyclerView resourcesRecyclerView, @NonNull ImageView roomIconImageView,
      @NonNull AutofitTextView roomNameTextView, @NonNull TextView seatingTextView,
      @NonNull View verticalDivider) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.editButton = editButton;
    this.hr = hr;
    this.locationTextView = locationTextView;
    this.resourcesRecyclerView = resourcesRecyclerView;
    this.roomIconImageView = roomIconImageView;
    this.roomNameTextView = roomNameTextView;
    this.seatingTextView = seatingTextView;
    this.verticalDivider = verticalDivider;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRoomLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRoomLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.list_item_room_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRoomLargeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If cardIcon and editButton are found but hr is not, id holds
    // R.id.hr at the break, the message names that resource, and the later six views are never
    // searched.
    missingId: {
      id = R.id.cardIcon;
      RelativeLayout cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.editButton;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.hr;
      View hr = ViewBindings.findChildViewById(rootView, id);
      if (hr == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.resourcesRecyclerView;
      RecyclerView resourcesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (resourcesRecyclerView == null) {
        break missingId;
      }

      id = R.id.roomIconImageView;
      ImageView roomIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (roomIconImageView == null) {
        break missingId;
      }

      id = R.id.roomNameTextView;
      // Assigned through the generic lookup, so a view with this ID of another class throws
      // ClassCastException here rather than a missing-view error.
      AutofitTextView roomNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (roomNameTextView == null) {
        break missingId;
      }

      id = R.id.seatingTextView;
      TextView seatingTextView = ViewBindings.findChildViewById(rootView, id);
      if (seatingTextView == null) {
        break missingId;
      }

      id = R.id.verticalDivider;
      View verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      // The root is cast to CardView only after all nine lookups succeed, so a wrong root type
      // appears as ClassCastException only when every child is present.
      return new ListItemRoomLargeBinding((CardView) rootView, cardIcon, editButton, hr,
          locationTextView, resourcesRecyclerView, roomIconImageView, roomNameTextView,
          seatingTextView, verticalDivider);
    }
    // Reached only by a break, and id names the first child that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
