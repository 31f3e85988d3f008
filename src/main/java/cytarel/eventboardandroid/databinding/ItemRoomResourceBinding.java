/*
 * Binds the item_room_resource layout: a CardView root holding an icon ImageView and a title
 * ProximaNovaRegularTextView. inflate builds the views and hands the root to bind. bind looks up
 * both children in order and returns a binding, or throws naming the first ID it could not find.
 * The root card is exposed twice, through getRoot and as resourcesCardview.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cytarel.eventboardandroid.R;
import cytarel.eventboardandroid.views.ProximaNovaRegularTextView;

public final class ItemRoomResourceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView resourceIconImageView;

  @NonNull
  public final ProximaNovaRegularTextView resourceTitleTextView;

  @NonNull
  public final CardView resourcesCardview;

  private ItemRoomResourceBinding(@NonNull CardView rootView,
      @NonNull ImageView resourceIconImageView,
      @NonNull ProximaNovaRegularTextView resourceTitleTextView,
      @NonNull CardView resourcesCardview) {
    this.rootView = rootView;
    this.resourceIconImageView = resourceIconImageView;
    this.resourceTitleTextView = resourceTitleTextView;
    this.resourcesCardview = resourcesCardview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomResourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is required when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.item_room_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomResourceBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it names the child that failed. For
    // example, if the icon is found but the title is not, id equals R.id.resourceTitleTextView and
    // the message reports that name.
    missingId: {
      id = R.id.resourceIconImageView;
      ImageView resourceIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (resourceIconImageView == null) {
        break missingId;
      }

      id = R.id.resourceTitleTextView;
      ProximaNovaRegularTextView resourceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (resourceTitleTextView == null) {
        break missingId;
      }

      // No lookup is needed because the root is the card, so this field and rootView hold the same
      // object. A root of another type fails here with ClassCastException.
      CardView resourcesCardview = (CardView) rootView;

      return new ItemRoomResourceBinding((CardView) rootView, resourceIconImageView,
          resourceTitleTextView, resourcesCardview);
    }
    // Reachable only through a break, after id has been set to the missing child's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
