/*
 * Holds the views of the progress_dialog layout: a progress bar, a status text, and the root
 * RelativeLayout, which appears twice, once as the private root and once as the public
 * progressDialogLayout field. The inflate overloads create the layout without attaching it and may
 * then add it to a parent. bind looks up the two children and either returns a complete binding or
 * throws, naming the first absent id.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cytarel.eventboardandroid.R;

public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressDialogLayout;

  @NonNull
  public final TextView statusTextTextView;

  private ProgressDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ContentLoadingProgressBar progressBar,
      @NonNull RelativeLayout progressDialogLayout, @NonNull TextView statusTextTextView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressDialogLayout = progressDialogLayout;
    this.statusTextTextView = statusTextTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout's own root is returned; a null parent combined with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // A failed lookup breaks out of this block with id naming the view that was not found.
    missingId: {
      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root itself is this view, so no lookup is needed and it cannot be missing;
      // findChildViewById searches only below the root and would not find it.
      RelativeLayout progressDialogLayout = (RelativeLayout) rootView;

      id = R.id.statusTextTextView;
      TextView statusTextTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextTextView == null) {
        break missingId;
      }

      return new ProgressDialogBinding((RelativeLayout) rootView, progressBar, progressDialogLayout,
          statusTextTextView);
    }
    // For example, with no status text view the message ends with id/statusTextTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
