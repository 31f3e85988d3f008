/*
 * Binds the password dialog layout, giving typed access to a Material TextInputLayout, an EditText
 * and a title text view under a RelativeLayout root. The inflate methods create the layout and
 * pass its root to bind. bind checks the three children in order and returns the binding or throws
 * a NullPointerException naming the first missing ID.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import cytarel.eventboardandroid.R;
import cytarel.eventboardandroid.views.ProximaNovaRegularTextView;

/**
 * Instances come only from bind, so passwordBox, passwordTitle and passwordWrapper are never null
 * once a binding exists.
 */
public final class FragmentSystemPasswordDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText passwordBox;

  @NonNull
  public final ProximaNovaRegularTextView passwordTitle;

  @NonNull
  public final TextInputLayout passwordWrapper;

  private FragmentSystemPasswordDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText passwordBox, @NonNull ProximaNovaRegularTextView passwordTitle,
      @NonNull TextInputLayout passwordWrapper) {
    this.rootView = rootView;
    this.passwordBox = passwordBox;
    this.passwordTitle = passwordTitle;
    this.passwordWrapper = passwordWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemPasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemPasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the return value is the layout root; the addView call below then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_system_password_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run passwordBox, passwordTitle, passwordWrapper: if passwordWrapper is missing, the
   * first two succeed and the message names passwordWrapper. A root that is not a RelativeLayout
   * fails at the cast after all three succeed.
   */
  @NonNull
  public static FragmentSystemPasswordDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.passwordBox;
      EditText passwordBox = ViewBindings.findChildViewById(rootView, id);
      if (passwordBox == null) {
        break missingId;
      }

      id = R.id.passwordTitle;
      ProximaNovaRegularTextView passwordTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordTitle == null) {
        break missingId;
      }

      id = R.id.passwordWrapper;
      TextInputLayout passwordWrapper = ViewBindings.findChildViewById(rootView, id);
      if (passwordWrapper == null) {
        break missingId;
      }

      return new FragmentSystemPasswordDialogBinding((RelativeLayout) rootView, passwordBox,
          passwordTitle, passwordWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
