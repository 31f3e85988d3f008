/*
 * Binds the item_participant_list layout, whose root is itself a ProximaNovaRegularTextView, so no
 * child lookup happens. inflate builds the view and bind wraps it. The one view is exposed both
 * through getRoot and as participantName.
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

public final class ItemParticipantListBinding implements ViewBinding {
  @NonNull
  private final ProximaNovaRegularTextView rootView;

  @NonNull
  public final ProximaNovaRegularTextView participantName;

  private ItemParticipantListBinding(@NonNull ProximaNovaRegularTextView rootView,
      @NonNull ProximaNovaRegularTextView participantName) {
    this.rootView = rootView;
    this.participantName = participantName;
  }

  @Override
  @NonNull
  public ProximaNovaRegularTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParticipantListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParticipantListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since it is used for addView.
    // Inflating with the parent but false still sizes the root for that container.
    View root = inflater.inflate(R.layout.item_participant_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParticipantListBinding bind(@NonNull View rootView) {
    // There is no child lookup here that could fail, so this check is the only guard. Without it a
    // null root would pass the casts below and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the bound view, so both fields refer to one object. Any other root type throws
    // ClassCastException here.
    ProximaNovaRegularTextView participantName = (ProximaNovaRegularTextView) rootView;

    return new ItemParticipantListBinding((ProximaNovaRegularTextView) rootView, participantName);
  }
}
