/*
 * Binds the room list layout: an empty-state text view, a RecyclerView and three image views, all
 * reached through typed fields on a LinearLayout root. inflate creates the layout and passes its
 * root to bind, and bind can also take a root inflated elsewhere. bind checks the five children in
 * a fixed order and either builds the binding or throws a NullPointerException naming the first
 * one missing.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cytarel.eventboardandroid.R;
import cytarel.eventboardandroid.views.ProximaNovaRegularTextView;

/**
 * Only bind creates instances, so each field refers to a view found in the layout.
 */
public final class FragmentRoomListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProximaNovaRegularTextView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView time15ImageView;

  @NonNull
  public final ImageView time30ImageView;

  @NonNull
  public final ImageView time60ImageView;

  private FragmentRoomListBinding(@NonNull LinearLayout rootView,
      @NonNull ProximaNovaRegularTextView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull ImageView time15ImageView, @NonNull ImageView time30ImageView,
      @NonNull ImageView time60ImageView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.time15ImageView = time15ImageView;
    this.time30ImageView = time30ImageView;
    this.time60ImageView = time60ImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the caller places the returned root.
   */
  @NonNull
  public static FragmentRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when attachToParent is true, so the inflater returns the layout's
    // own root, not the parent; a given parent only informs layout parameters.
    View root = inflater.inflate(R.layout.fragment_room_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, or the cast when constructing the binding throws
   * ClassCastException after all five lookups succeed.
   */
  @NonNull
  public static FragmentRoomListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // For example, if time30ImageView is absent, the first three lookups pass, id holds
    // R.id.time30ImageView at the break, and the message names it.
    missingId: {
      id = R.id.emptyView;
      ProximaNovaRegularTextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.time15ImageView;
      ImageView time15ImageView = ViewBindings.findChildViewById(rootView, id);
      if (time15ImageView == null) {
        break missingId;
      }

      id = R.id.time30ImageView;
      ImageView time30ImageView = ViewBindings.findChildViewById(rootView, id);
      if (time30ImageView == null) {
        break missingId;
      }

      id = R.id.time60ImageView;
      ImageView time60ImageView = ViewBindings.findChildViewById(rootView, id);
      if (time60ImageView == null) {
        break missingId;
      }

      return new FragmentRoomListBinding((LinearLayout) rootView, emptyView, recyclerView,
          time15ImageView, time30ImageView, time60ImageView);
    }
    // id keeps the value assigned just before the failing lookup, which is why it is declared
    // outside the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
