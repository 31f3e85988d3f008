/*
 * Gives typed access to the fragment_broadcast layout: an image view, a title text view, and the
 * root ConstraintLayout. The inflate overloads create the layout and call bind, which looks up the
 * two children by id and throws naming the first one absent. The root itself is never looked up.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cytarel.eventboardandroid.R;

public final class FragmentBroadcastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView broadcastImageView;

  @NonNull
  public final TextView broadcastTitleTextView;

  /**
   * Refers to the same object as rootView, set from the root in bind.
   */
  @NonNull
  public final ConstraintLayout rootBroadcastConstraintLayout;

  private FragmentBroadcastBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView broadcastImageView, @NonNull TextView broadcastTitleTextView,
      @NonNull ConstraintLayout rootBroadcastConstraintLayout) {
    this.rootView = rootView;
    this.broadcastImageView = broadcastImageView;
    this.broadcastTitleTextView = broadcastTitleTextView;
    this.rootBroadcastConstraintLayout = rootBroadcastConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout parameters. Attaching is left to the following
    // step.
    View root = inflater.inflate(R.layout.fragment_broadcast, parent, false);
    // Attaching requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBroadcastBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Only two lookups can fail. If broadcastImageView is absent, broadcastTitleTextView is not
    // searched and the image view is the one named.
    missingId: {
      id = R.id.broadcastImageView;
      ImageView broadcastImageView = ViewBindings.findChildViewById(rootView, id);
      if (broadcastImageView == null) {
        break missingId;
      }

      id = R.id.broadcastTitleTextView;
      TextView broadcastTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (broadcastTitleTextView == null) {
        break missingId;
      }

      // No lookup is needed because the root is this view, so it cannot be reported missing. The
      // cast fails with a ClassCastException if the layout's top view is not a ConstraintLayout.
      ConstraintLayout rootBroadcastConstraintLayout = (ConstraintLayout) rootView;

      return new FragmentBroadcastBinding((ConstraintLayout) rootView, broadcastImageView,
          broadcastTitleTextView, rootBroadcastConstraintLayout);
    }
    // id holds whichever lookup broke out of the block above, converted to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
