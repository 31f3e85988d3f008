/*
 * Wraps the item_maps_spinner layout so callers get its LinearLayout root and its one required
 * TextView as typed fields, with no ID lookups of their own. Both inflate overloads lead to bind,
 * which finds the child and returns a binding, or throws if the child is absent.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cytarel.eventboardandroid.R;

public final class ItemMapsSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mapsSpinnerItem;

  private ItemMapsSpinnerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mapsSpinnerItem) {
    this.rootView = rootView;
    this.mapsSpinnerItem = mapsSpinnerItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapsSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapsSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can size the root for that container without
    // attaching it. When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_maps_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapsSpinnerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break straight to the error path, with id still
    // holding the ID that was not found.
    missingId: {
      id = R.id.maps_spinner_item;
      TextView mapsSpinnerItem = ViewBindings.findChildViewById(rootView, id);
      if (mapsSpinnerItem == null) {
        break missingId;
      }

      return new ItemMapsSpinnerBinding((LinearLayout) rootView, mapsSpinnerItem);
    }
    // Reached only by the break above. getResourceName turns the numeric ID into its resource
    // name, so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
