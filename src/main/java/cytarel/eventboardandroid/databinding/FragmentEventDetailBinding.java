/*
 * Exposes the event-detail layout, rooted at a RelativeLayout, as typed final fields for its
 * buttons, text views, scroll box and participant list. Each inflate overload inflates the layout
 * and passes the result to bind. bind looks the children up one by one in a fixed order and hands
 * them to the private constructor. If a lookup returns null, bind stops at once and throws with
 * that view's resource name, so at most one missing view is reported per call.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cytarel.eventboardandroid.R;
import cytarel.eventboardandroid.views.ProximaNovaRegularButton;
import cytarel.eventboardandroid.views.ProximaNovaRegularTextView;

public final class FragmentEventDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProximaNovaRegularButton deleteEventButton;

  @NonNull
  public final ScrollView eventDescriptionScrollbox;

  @NonNull
  public final ProximaNovaRegularTextView eventDescriptionTextView;

  @NonNull
  public final ProximaNovaRegularTextView eventDetailsTitle;

  @NonNull
  public final ProximaNovaRegularTextView eventTimeTextView;

  @NonNull
  public final ProximaNovaRegularTextView eventTitleTextView;

  @NonNull
  public final RecyclerView participantListRecyclerView;

  private FragmentEventDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ProximaNovaRegularButton deleteEventButton,
      @NonNull ScrollView eventDescriptionScrollbox,
      @NonNull ProximaNovaRegularTextView eventDescriptionTextView,
      @NonNull ProximaNovaRegularTextView eventDetailsTitle,
      @NonNull ProximaNovaRegularTextView eventTimeTextView,
      @NonNull ProximaNovaRegularTextView eventTitleTextView,
      @NonNull RecyclerView participantListRecyclerView) {
    this.rootView = rootView;
    this.deleteEventButton = deleteEventButton;
    this.eventDescriptionScrollbox = eventDescriptionScrollbox;
    this.eventDescriptionTextView = eventDescriptionTextView;
    this.eventDetailsTitle = eventDetailsTitle;
    this.eventTimeTextView = eventTimeTextView;
    this.eventTitleTextView = eventTitleTextView;
    this.participantListRecyclerView = participantListRecyclerView;
  }

  /**
   * Returns the RelativeLayout that inflate created or that the caller passed to bind. It is not
   * wrapped or copied by this class.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attaching, so the root view gets no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when attachToParent is true. Attaching is done by the
    // explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_event_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces a flag variable. Each failed lookup breaks out with id still set
    // to the view it was looking for. For example, if both eventTimeTextView and
    // participantListRecyclerView were absent, the search stops at eventTimeTextView and only that
    // one is reported.
    missingId: {
      id = R.id.deleteEventButton;
      ProximaNovaRegularButton deleteEventButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteEventButton == null) {
        break missingId;
      }

      // The layout uses snake_case ids here and for event_details_title, while the fields are
      // camelCase. Searching the layout for the field name will not find these two views.
      id = R.id.event_description_scrollbox;
      ScrollView eventDescriptionScrollbox = ViewBindings.findChildViewById(rootView, id);
      if (eventDescriptionScrollbox == null) {
        break missingId;
      }

      id = R.id.eventDescriptionTextView;
      ProximaNovaRegularTextView eventDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.event_details_title;
      ProximaNovaRegularTextView eventDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailsTitle == null) {
        break missingId;
      }

      id = R.id.eventTimeTextView;
      ProximaNovaRegularTextView eventTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventTimeTextView == null) {
        break missingId;
      }

      id = R.id.eventTitleTextView;
      ProximaNovaRegularTextView eventTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventTitleTextView == null) {
        break missingId;
      }

      id = R.id.participantListRecyclerView;
      RecyclerView participantListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (participantListRecyclerView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all seven children are found. Any other root
      // type fails here with ClassCastException.
      return new FragmentEventDetailBinding((RelativeLayout) rootView, deleteEventButton,
          eventDescriptionScrollbox, eventDescriptionTextView, eventDetailsTitle, eventTimeTextView,
          eventTitleTextView, participantListRecyclerView);
    }
    // getResourceName yields a package:id/entry string, which is appended to the fixed prefix to
    // form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
