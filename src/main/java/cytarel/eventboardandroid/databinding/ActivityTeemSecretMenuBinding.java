/*
 * Binds the layout of a ScrollView-rooted menu screen into typed fields: buttons, text fields,
 * radio buttons with a RadioGroup, and a ConstraintLayout Group. inflate builds the layout and
 * calls bind, and bind can also wrap a tree inflated elsewhere. bind looks up eighteen children by
 * ID in a fixed order and returns a binding only when all are found. Otherwise it throws with the
 * resource name of the first one missing, so no public field is ever null.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cytarel.eventboardandroid.R;
import cytarel.eventboardandroid.views.ProximaNovaRegularTextView;

public final class ActivityTeemSecretMenuBinding implements ViewBinding {
  /**
   * The root is held privately and returned by getRoot as a ScrollView, matching the cast in bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final Button changeEnvButton;

  @NonNull
  public final Button crashButton;

  @NonNull
  public final TextView currentUrl;

  @NonNull
  public final RadioButton customRadioButton;

  @NonNull
  public final EditText customServerField;

  @NonNull
  public final RadioButton developmentRadioButton;

  @NonNull
  public final Button deviceOwner;

  @NonNull
  public final ProximaNovaRegularTextView deviceOwnerInstructions;

  @NonNull
  public final View divider3;

  @NonNull
  public final RadioButton ebMeetRadioButton;

  /**
   * A ConstraintLayout Group is a helper that applies visibility and similar changes to the views
   * it references; it is found by ID like any widget.
   */
  @NonNull
  public final Group envSwitcherGroup;

  @NonNull
  public final RadioGroup envSwitcherRadioGroup;

  @NonNull
  public final TextView envSwitcherTitle;

  @NonNull
  public final RadioButton ninjaRadioButton;

  @NonNull
  public final EditText password;

  @NonNull
  public final RadioButton productionRadioButton;

  @NonNull
  public final TextView secretMenuTitle;

  /**
   * Private; the only caller is bind, after all eighteen lookups succeed.
   */
  private ActivityTeemSecretMenuBinding(@NonNull ScrollView rootView, @NonNull Button button,
      @NonNull Button changeEnvButton, @NonNull Button crashButton,
      @NonNull TextView currentUrl, @NonNull RadioButton customRadioButton,
      @NonNull EditText customServerField, @NonNull RadioButton developmentRadioButton,
      @NonNull Button deviceOwner, @NonNull ProximaNovaRegularTextView deviceOwnerInstructions,
      @NonNull View divider3, @NonNull RadioButton ebMeetRadioButton,
      @NonNull Group envSwitcherGroup, @NonNull RadioGroup envSwitcherRadioGroup,
      @NonNull TextView envSwitcherTitle, @NonNull RadioButton ninjaRadioButton,
      @NonNull EditText password, @NonNull RadioButton productionRadioButton,
      @NonNull TextView secretMenuTitle) {
    this.rootView = rootView;
    this.button = button;
    this.changeEnvButton = changeEnvButton;
    this.crashButton = crashButton;
    this.currentUrl = currentUrl;
    this.customRadioButton = customRadioButton;
    this.customServerField = customServerField;
    this.developmentRadioButton = developmentRadioButton;
    this.deviceOwner = deviceOwner;
    this.deviceOwnerInstructions = deviceOwnerInstructions;
    this.divider3 = divider3;
    this.ebMeetRadioButton = ebMeetRadioButton;
    this.envSwitcherGroup = envSwitcherGroup;
    this.envSwitcherRadioGroup = envSwitcherRadioGroup;
    this.envSwitcherTitle = envSwitcherTitle;
    this.ninjaRadioButton = ninjaRadioButton;
    this.password = password;
    this.productionRadioButton = productionRadioButton;
    this.secretMenuTitle = secretMenuTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeemSecretMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeemSecretMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false. When attachToParent is true, the root is added by addView
    // below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_teem_secret_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeemSecretMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is reassigned just before each lookup, so its value at a break identifies the failing
    // view. For instance, with everything present except envSwitcherGroup, id equals
    // R.id.envSwitcherGroup when the block exits, and envSwitcherRadioGroup through
    // secretMenuTitle are never searched.
    missingId: {
      id = R.id.button;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // If several views share an ID, the first one found in child order wins. A match of the
      // wrong class throws ClassCastException at this assignment instead of taking the missing-ID
      // path.
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.changeEnvButton;
      Button changeEnvButton = ViewBindings.findChildViewById(rootView, id);
      if (changeEnvButton == null) {
        break missingId;
      }

      id = R.id.crashButton;
      Button crashButton = ViewBindings.findChildViewById(rootView, id);
      if (crashButton == null) {
        break missingId;
      }

      id = R.id.currentUrl;
      TextView currentUrl = ViewBindings.findChildViewById(rootView, id);
      if (currentUrl == null) {
        break missingId;
      }

      id = R.id.customRadioButton;
      RadioButton customRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (customRadioButton == null) {
        break missingId;
      }

      id = R.id.customServerField;
      EditText customServerField = ViewBindings.findChildViewById(rootView, id);
      if (customServerField == null) {
        break missingId;
      }

      id = R.id.developmentRadioButton;
      RadioButton developmentRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (developmentRadioButton == null) {
        break missingId;
      }

      id = R.id.deviceOwner;
      Button deviceOwner = ViewBindings.findChildViewById(rootView, id);
      if (deviceOwner == null) {
        break missingId;
      }

      id = R.id.deviceOwnerInstructions;
      ProximaNovaRegularTextView deviceOwnerInstructions = ViewBindings.findChildViewById(rootView, id);
      if (deviceOwnerInstructions == null) {
        break missingId;
      }

      id = R.id.divider3;
      // A plain View is enough for this lookup, so any widget class with this ID is accepted.
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.ebMeetRadioButton;
      RadioButton ebMeetRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (ebMeetRadioButton == null) {
        break missingId;
      }

      id = R.id.envSwitcherGroup;
      Group envSwitcherGroup = ViewBindings.findChildViewById(rootView, id);
      if (envSwitcherGroup == null) {
        break missingId;
      }

      id = R.id.envSwitcherRadioGroup;
      RadioGroup envSwitcherRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (envSwitcherRadioGroup == null) {
        break missingId;
      }

      id = R.id.envSwitcherTitle;
      TextView envSwitcherTitle = ViewBindings.findChildViewById(rootView, id);
      if (envSwitcherTitle == null) {
        break missingId;
      }

      id = R.id.ninjaRadioButton;
      RadioButton ninjaRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (ninjaRadioButton == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.productionRadioButton;
      RadioButton productionRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (productionRadioButton == null) {
        break missingId;
      }

      id = R.id.secretMenuTitle;
      TextView secretMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (secretMenuTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ScrollView, after all lookups have
      // already run.
      return new ActivityTeemSecretMenuBinding((ScrollView) rootView, button, changeEnvButton,
          crashButton, currentUrl, customRadioButton, customServerField, developmentRadioButton,
          deviceOwner, deviceOwnerInstructions, divider3, ebMeetRadioButton, envSwitcherGroup,
          envSwitcherRadioGroup, envSwitcherTitle, ninjaRadioButton, password,
          productionRadioButton, secretMenuTitle);
    }
    // The name is resolved from the root's resources and appended to a fixed prefix in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
