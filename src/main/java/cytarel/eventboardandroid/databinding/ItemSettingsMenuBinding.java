/*
 * Binds the item_settings_menu layout, a LinearLayout root holding an icon ImageView and a
 * ProximaNovaRegularTextView title. The inflate overloads build the views, and bind resolves each
 * required child. bind returns a complete binding or throws on the first missing one. The root
 * also serves as settingsItemRootLinearLayout, so callers can reach it by either name.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cytarel.eventboardandroid.R;
import cytarel.eventboardandroid.views.ProximaNovaRegularTextView;

public final class ItemSettingsMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final LinearLayout settingsItemRootLinearLayout;

  @NonNull
  public final ProximaNovaRegularTextView titleTextView;

  private ItemSettingsMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImageView,
      @NonNull LinearLayout settingsItemRootLinearLayout,
      @NonNull ProximaNovaRegularTextView titleTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.settingsItemRootLinearLayout = settingsItemRootLinearLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_settings_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id precedes its lookup, so the break leaves id at the child that was not
    // found.
    missingId: {
      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A root that is not a LinearLayout throws
      // ClassCastException here, before titleTextView is ever checked.
      LinearLayout settingsItemRootLinearLayout = (LinearLayout) rootView;

      id = R.id.titleTextView;
      ProximaNovaRegularTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ItemSettingsMenuBinding((LinearLayout) rootView, iconImageView,
          settingsItemRootLinearLayout, titleTextView);
    }
    // For example, with no icon view, id is still R.id.iconImageView, and the exception message
    // carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
