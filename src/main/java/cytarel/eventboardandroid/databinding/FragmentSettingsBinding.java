/*
 * Binds the settings layout so code can reach the version text, the header and title texts and the
 * settings RecyclerView through typed fields. Callers inflate the layout or pass an existing root
 * to bind. bind looks up four children by ID and takes the RelativeLayout root itself as
 * settingsContainer. It throws a NullPointerException naming the first missing ID instead of
 * returning a partial binding.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cytarel.eventboardandroid.R;
import cytarel.eventboardandroid.views.ProximaNovaRegularTextView;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Same object as settingsContainer; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProximaNovaRegularTextView appVersionTextView;

  /**
   * Set from the root itself, not from a lookup, so it can never trigger the missing-view
   * exception.
   */
  @NonNull
  public final RelativeLayout settingsContainer;

  @NonNull
  public final ProximaNovaRegularTextView settingsHeaderTextView;

  @NonNull
  public final RecyclerView settingsRecyclerView;

  @NonNull
  public final ProximaNovaRegularTextView settingsTitleTextView;

  private FragmentSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull ProximaNovaRegularTextView appVersionTextView,
      @NonNull RelativeLayout settingsContainer,
      @NonNull ProximaNovaRegularTextView settingsHeaderTextView,
      @NonNull RecyclerView settingsRecyclerView,
      @NonNull ProximaNovaRegularTextView settingsTitleTextView) {
    this.rootView = rootView;
    this.appVersionTextView = appVersionTextView;
    this.settingsContainer = settingsContainer;
    this.settingsHeaderTextView = settingsHeaderTextView;
    this.settingsRecyclerView = settingsRecyclerView;
    this.settingsTitleTextView = settingsTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds the returned root to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value as the layout's own root; the parent, if
    // any, only informs layout parameters.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, a layout lacking settingsRecyclerView passes the first two lookups and the
   * container step, breaks with id equal to R.id.settingsRecyclerView, and the exception names it.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.appVersionTextView;
      ProximaNovaRegularTextView appVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (appVersionTextView == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException here, only after appVersionTextView was found.
      RelativeLayout settingsContainer = (RelativeLayout) rootView;

      id = R.id.settingsHeaderTextView;
      ProximaNovaRegularTextView settingsHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderTextView == null) {
        break missingId;
      }

      id = R.id.settingsRecyclerView;
      RecyclerView settingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (settingsRecyclerView == null) {
        break missingId;
      }

      id = R.id.settingsTitleTextView;
      ProximaNovaRegularTextView settingsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitleTextView == null) {
        break missingId;
      }

      return new FragmentSettingsBinding((RelativeLayout) rootView, appVersionTextView,
          settingsContainer, settingsHeaderTextView, settingsRecyclerView, settingsTitleTextView);
    }
    // Resource name such as cytarel.eventboardandroid:id/settingsRecyclerView, used so the
    // exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
