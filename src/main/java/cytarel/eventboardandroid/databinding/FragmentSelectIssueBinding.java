/*
 * Binds the issue-selection layout, giving typed access to a header view, a title text view and a
 * RecyclerView under a LinearLayout root. The inflate methods create the layout and pass its root
 * to bind. bind checks the three children in order and either builds the binding or throws a
 * NullPointerException naming the first missing ID.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cytarel.eventboardandroid.R;
import cytarel.eventboardandroid.views.ProximaNovaRegularTextView;

/**
 * Fields are final and filled once by the private constructor, so they keep pointing at the views
 * of one inflated layout.
 */
public final class FragmentSelectIssueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View largeHeader;

  @NonNull
  public final ProximaNovaRegularTextView reportIssueTitle;

  @NonNull
  public final RecyclerView resourcesRecyclerView;

  private FragmentSelectIssueBinding(@NonNull LinearLayout rootView, @NonNull View largeHeader,
      @NonNull ProximaNovaRegularTextView reportIssueTitle,
      @NonNull RecyclerView resourcesRecyclerView) {
    this.rootView = rootView;
    this.largeHeader = largeHeader;
    this.reportIssueTitle = reportIssueTitle;
    this.resourcesRecyclerView = resourcesRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the layout's root; attaching, when
    // requested, follows and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no large_header, the first lookup fails, id stays R.id.large_header and the exception
   * names that ID; a root that is not a LinearLayout fails only at the cast, after all three
   * lookups pass.
   */
  @NonNull
  public static FragmentSelectIssueBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.large_header;
      View largeHeader = ViewBindings.findChildViewById(rootView, id);
      if (largeHeader == null) {
        break missingId;
      }

      id = R.id.reportIssueTitle;
      ProximaNovaRegularTextView reportIssueTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportIssueTitle == null) {
        break missingId;
      }

      id = R.id.resourcesRecyclerView;
      RecyclerView resourcesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (resourcesRecyclerView == null) {
        break missingId;
      }

      return new FragmentSelectIssueBinding((LinearLayout) rootView, largeHeader, reportIssueTitle,
          resourcesRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so a caller never receives a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
