/*
 * Wraps the describe-issue layout, whose root is a ConstraintLayout, in typed final fields so
 * callers skip repeated id lookups. Both inflate overloads funnel into bind. bind resolves each
 * child by id once, then either returns a fully populated binding through the private constructor
 * or throws, naming the first id it could not find. A binding therefore never holds a partial set
 * of views.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cytarel.eventboardandroid.R;
import cytarel.eventboardandroid.views.ProximaNovaRegularButton;
import cytarel.eventboardandroid.views.ProximaNovaRegularTextView;

public final class FragmentDescribeIssueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText issueEditText;

  @NonNull
  public final FrameLayout issueFrameLayout;

  @NonNull
  public final ProximaNovaRegularTextView reportIssueTitle;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final ProximaNovaRegularButton submitButton;

  @NonNull
  public final ConstraintLayout titleConstraintLayout;

  private FragmentDescribeIssueBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText issueEditText, @NonNull FrameLayout issueFrameLayout,
      @NonNull ProximaNovaRegularTextView reportIssueTitle,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull ProximaNovaRegularButton submitButton,
      @NonNull ConstraintLayout titleConstraintLayout) {
    this.rootView = rootView;
    this.issueEditText = issueEditText;
    this.issueFrameLayout = issueFrameLayout;
    this.reportIssueTitle = reportIssueTitle;
    this.rootConstraintLayout = rootConstraintLayout;
    this.submitButton = submitButton;
    this.titleConstraintLayout = titleConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDescribeIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach forced to false so the parent only supplies layout parameters, then adds
   * the view itself when asked. Passing true with a null parent fails at addView.
   */
  @NonNull
  public static FragmentDescribeIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_describe_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDescribeIssueBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break out of this block it still holds the
    // id whose view was absent, and the code below can name it.
    missingId: {
      id = R.id.issueEditText;
      EditText issueEditText = ViewBindings.findChildViewById(rootView, id);
      if (issueEditText == null) {
        break missingId;
      }

      id = R.id.issueFrameLayout;
      FrameLayout issueFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (issueFrameLayout == null) {
        break missingId;
      }

      id = R.id.reportIssueTitle;
      ProximaNovaRegularTextView reportIssueTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportIssueTitle == null) {
        break missingId;
      }

      // No lookup happens for the root, so id is left unchanged here. A root that is not a
      // ConstraintLayout fails with ClassCastException, not with the missing-view error.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.submitButton;
      ProximaNovaRegularButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.titleConstraintLayout;
      ConstraintLayout titleConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleConstraintLayout == null) {
        break missingId;
      }

      return new FragmentDescribeIssueBinding((ConstraintLayout) rootView, issueEditText,
          issueFrameLayout, reportIssueTitle, rootConstraintLayout, submitButton,
          titleConstraintLayout);
    }
    // Reached only through a break. getResourceName turns the int id into a readable name of the
    // form package:id/entry, for example one ending in id/submitButton when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
