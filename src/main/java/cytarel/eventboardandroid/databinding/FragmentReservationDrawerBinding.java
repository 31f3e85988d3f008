/*
 * Binds the reservation drawer layout to typed fields, so callers can reach its buttons, text
 * views, hour picker and week-day list without repeated lookups. A caller either inflates the
 * layout through one of the inflate methods, which pass the new root to bind, or passes an already
 * inflated root to bind directly. bind looks up each required child by ID and stops at the first
 * absent one with a NullPointerException that names it. Otherwise it passes every view to the
 * private constructor. The resulting object only holds these references and keeps no other state.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cytarel.eventboardandroid.R;
import cytarel.eventboardandroid.views.HourPickerView;
import cytarel.eventboardandroid.views.ProximaNovaRegularButton;
import cytarel.eventboardandroid.views.ProximaNovaRegularEditText;
import cytarel.eventboardandroid.views.ProximaNovaRegularTextView;

/**
 * Instances come only from bind, through the private constructor, so every public field refers to
 * a view that was found in the inflated layout.
 */
public final class FragmentReservationDrawerBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind stores the same object in
   * reservationDrawerFragmentContainer, so both fields refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomShadow;

  @NonNull
  public final RelativeLayout controlsLayout;

  @NonNull
  public final ProximaNovaRegularTextView endTimeTextView;

  @NonNull
  public final ProximaNovaRegularButton findARoomButton;

  @NonNull
  public final HourPickerView hourPicker;

  @NonNull
  public final ProximaNovaRegularTextView hyphen;

  @NonNull
  public final ProximaNovaRegularEditText meetingNameEditText;

  @NonNull
  public final ProximaNovaRegularTextView newReservationCurrentMonthTextView;

  /**
   * Not looked up by ID: bind casts the root itself into this field, so it is always the same view
   * that getRoot returns.
   */
  @NonNull
  public final RelativeLayout reservationDrawerFragmentContainer;

  @NonNull
  public final ProximaNovaRegularButton reserveRoomButton;

  @NonNull
  public final LinearLayout roomInfo;

  @NonNull
  public final ProximaNovaRegularTextView roomNameTextView;

  @NonNull
  public final ProximaNovaRegularTextView startTimeTextView;

  @NonNull
  public final View topShadow;

  @NonNull
  public final View view;

  @NonNull
  public final RecyclerView weekDayPickerRecyclerView;

  /**
   * Private so that bind is the only way to build a binding; it stores the arguments unchanged and
   * checks nothing, relying on bind to have rejected absent views.
   */
  private FragmentReservationDrawerBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomShadow, @NonNull RelativeLayout controlsLayout,
      @NonNull ProximaNovaRegularTextView endTimeTextView,
      @NonNull ProximaNovaRegularButton findARoomButton, @NonNull HourPickerView hourPicker,
      @NonNull ProximaNovaRegularTextView hyphen,
      @NonNull ProximaNovaRegularEditText meetingNameEditText,
      @NonNull ProximaNovaRegularTextView newReservationCurrentMonthTextView,
      @NonNull RelativeLayout reservationDrawerFragmentContainer,
      @NonNull ProximaNovaRegularButton reserveRoomButton, @NonNull LinearLayout roomInfo,
      @NonNull ProximaNovaRegularTextView roomNameTextView,
      @NonNull ProximaNovaRegularTextView startTimeTextView, @NonNull View topShadow,
      @NonNull View view, @NonNull RecyclerView weekDayPickerRecyclerView) {
    this.rootView = rootView;
    this.bottomShadow = bottomShadow;
    this.controlsLayout = controlsLayout;
    this.endTimeTextView = endTimeTextView;
    this.findARoomButton = findARoomButton;
    this.hourPicker = hourPicker;
    this.hyphen = hyphen;
    this.meetingNameEditText = meetingNameEditText;
    this.newReservationCurrentMonthTextView = newReservationCurrentMonthTextView;
    this.reservationDrawerFragmentContainer = reservationDrawerFragmentContainer;
    this.reserveRoomButton = reserveRoomButton;
    this.roomInfo = roomInfo;
    this.roomNameTextView = roomNameTextView;
    this.startTimeTextView = startTimeTextView;
    this.topShadow = topShadow;
    this.view = view;
    this.weekDayPickerRecyclerView = weekDayPickerRecyclerView;
  }

  /**
   * Returns the RelativeLayout root, which is the view a caller attaches or hands on as its
   * content.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout parameters for the root, and
   * nothing is attached; the caller must place the returned root itself.
   */
  @NonNull
  public static FragmentReservationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; when it
   * is false, parent may be null or only inform the root's layout parameters.
   */
  @NonNull
  public static FragmentReservationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the layout's own root rather than the parent,
    // which is the view bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_reservation_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere as well; that root must be a RelativeLayout and must contain
   * every required ID below it.
   */
  @NonNull
  public static FragmentReservationDrawerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // id is declared outside the labelled block so that after any break it still holds the ID that
    // failed: with no hourPicker, the first four lookups pass, id equals R.id.hourPicker at the
    // break, and the message names hourPicker.
    missingId: {
      id = R.id.bottom_shadow;
      // findChildViewById searches the views under rootView and returns null when none has the ID;
      // each null check breaks out of the block instead of throwing on the spot.
      View bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.controls_layout;
      RelativeLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.endTimeTextView;
      ProximaNovaRegularTextView endTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTextView == null) {
        break missingId;
      }

      id = R.id.findARoomButton;
      ProximaNovaRegularButton findARoomButton = ViewBindings.findChildViewById(rootView, id);
      if (findARoomButton == null) {
        break missingId;
      }

      id = R.id.hourPicker;
      HourPickerView hourPicker = ViewBindings.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.hyphen;
      ProximaNovaRegularTextView hyphen = ViewBindings.findChildViewById(rootView, id);
      if (hyphen == null) {
        break missingId;
      }

      id = R.id.meetingNameEditText;
      ProximaNovaRegularEditText meetingNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (meetingNameEditText == null) {
        break missingId;
      }

      id = R.id.newReservationCurrentMonthTextView;
      ProximaNovaRegularTextView newReservationCurrentMonthTextView = ViewBindings.findChildViewById(rootView, id);
      if (newReservationCurrentMonthTextView == null) {
        break missingId;
      }

      // Needs no lookup or null check because it is the root view itself; the cast sits between
      // lookups, so a root that is not a RelativeLayout throws ClassCastException only after the
      // eight lookups above have succeeded.
      RelativeLayout reservationDrawerFragmentContainer = (RelativeLayout) rootView;

      id = R.id.reserveRoomButton;
      ProximaNovaRegularButton reserveRoomButton = ViewBindings.findChildViewById(rootView, id);
      if (reserveRoomButton == null) {
        break missingId;
      }

      id = R.id.roomInfo;
      LinearLayout roomInfo = ViewBindings.findChildViewById(rootView, id);
      if (roomInfo == null) {
        break missingId;
      }

      id = R.id.roomNameTextView;
      ProximaNovaRegularTextView roomNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (roomNameTextView == null) {
        break missingId;
      }

      id = R.id.startTimeTextView;
      ProximaNovaRegularTextView startTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTextView == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.weekDayPickerRecyclerView;
      RecyclerView weekDayPickerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (weekDayPickerRecyclerView == null) {
        break missingId;
      }

      // Reached only when all fifteen looked-up views were found; the root is cast again for the
      // rootView field.
      return new FragmentReservationDrawerBinding((RelativeLayout) rootView, bottomShadow,
          controlsLayout, endTimeTextView, findARoomButton, hourPicker, hyphen, meetingNameEditText,
          newReservationCurrentMonthTextView, reservationDrawerFragmentContainer, reserveRoomButton,
          roomInfo, roomNameTextView, startTimeTextView, topShadow, view, weekDayPickerRecyclerView);
    }
    // Turns the numeric ID into its resource name, for example
    // cytarel.eventboardandroid:id/top_shadow, so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent ID is reported, so after supplying one view a later run may stop at
    // the next missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
