/*
 * Binds the list_item_resource layout, whose root is a single ProximaNovaRegularTextView. inflate
 * creates it and bind wraps it without any child search. resourceNameTextView and getRoot both
 * return that same view.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cytarel.eventboardandroid.R;
import cytarel.eventboardandroid.views.ProximaNovaRegularTextView;

public final class ListItemResourceBinding implements ViewBinding {
  @NonNull
  private final ProximaNovaRegularTextView rootView;

  @NonNull
  public final ProximaNovaRegularTextView resourceNameTextView;

  private ListItemResourceBinding(@NonNull ProximaNovaRegularTextView rootView,
      @NonNull ProximaNovaRegularTextView resourceNameTextView) {
    this.rootView = rootView;
    this.resourceNameTextView = resourceNameTextView;
  }

  @Override
  @NonNull
  public ProximaNovaRegularTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemResourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent. Otherwise the parent is only used to shape
    // the root's layout parameters.
    View root = inflater.inflate(R.layout.list_item_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemResourceBinding bind(@NonNull View rootView) {
    // This is the only validation in bind, as no lookup follows. A null root would otherwise pass
    // through the casts and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the named text view. Any other root type throws ClassCastException.
    ProximaNovaRegularTextView resourceNameTextView = (ProximaNovaRegularTextView) rootView;

    return new ListItemResourceBinding((ProximaNovaRegularTextView) rootView,
        resourceNameTextView);
  }
}
