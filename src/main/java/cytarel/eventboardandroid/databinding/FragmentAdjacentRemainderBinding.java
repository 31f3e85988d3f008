/*
 * Binds the fragment_adjacent_remainder layout to typed references for its buttons, guidelines,
 * containers, RecyclerView and text views. The inflate overloads create the tree from that layout
 * and delegate to bind. bind looks up nineteen required children in a fixed order and stops at the
 * first one absent, raising a NullPointerException that names it. Only when all are found does it
 * construct the binding. After that, every public field is final and non-null for the binding's
 * lifetime, so callers can use them without checks.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cytarel.eventboardandroid.R;
import cytarel.eventboardandroid.views.ProximaNovaRegularTextView;

public final class FragmentAdjacentRemainderBinding implements ViewBinding {
  /**
   * Holds the same view passed to bind, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bLeft;

  @NonNull
  public final Button bRight;

  /**
   * Guidelines are required like any other child. A layout without one makes bind throw, even
   * though a guideline draws nothing.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTopRight;

  /**
   * Declared as a ConstraintLayout, so the view with this id must be one. Any other class fails
   * the cast when bind assigns the lookup result.
   */
  @NonNull
  public final ConstraintLayout llBookedStateAvailableRoomsContainer;

  @NonNull
  public final LinearLayout llMinimizeContainer;

  @NonNull
  public final LinearLayout llRightButtonContainer;

  @NonNull
  public final LinearLayout llTopContainer;

  @NonNull
  public final Button minimizeButton;

  /**
   * Declared as ProximaNovaRegularTextView rather than Button, so the layout view with this id
   * must be of that class.
   */
  @NonNull
  public final ProximaNovaRegularTextView moreOptionsButton;

  /**
   * bind only finds this RecyclerView and sets neither an adapter nor a layout manager on it.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ProximaNovaRegularTextView tvBookedSubtitle;

  @NonNull
  public final ProximaNovaRegularTextView tvBookedTitle;

  @NonNull
  public final ProximaNovaRegularTextView tvCurrentTime;

  @NonNull
  public final ProximaNovaRegularTextView tvLeftButtonSubtext;

  @NonNull
  public final ProximaNovaRegularTextView tvRightButtonSubtext;

  @NonNull
  public final ProximaNovaRegularTextView tvRoomName;

  @NonNull
  public final ProximaNovaRegularTextView tvTitle;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private FragmentAdjacentRemainderBinding(@NonNull ConstraintLayout rootView, @NonNull Button bLeft,
      @NonNull Button bRight, @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull Guideline guidelineTopRight,
      @NonNull ConstraintLayout llBookedStateAvailableRoomsContainer,
      @NonNull LinearLayout llMinimizeContainer, @NonNull LinearLayout llRightButtonContainer,
      @NonNull LinearLayout llTopContainer, @NonNull Button minimizeButton,
      @NonNull ProximaNovaRegularTextView moreOptionsButton, @NonNull RecyclerView rv,
      @NonNull ProximaNovaRegularTextView tvBookedSubtitle,
      @NonNull ProximaNovaRegularTextView tvBookedTitle,
      @NonNull ProximaNovaRegularTextView tvCurrentTime,
      @NonNull ProximaNovaRegularTextView tvLeftButtonSubtext,
      @NonNull ProximaNovaRegularTextView tvRightButtonSubtext,
      @NonNull ProximaNovaRegularTextView tvRoomName, @NonNull ProximaNovaRegularTextView tvTitle) {
    this.rootView = rootView;
    this.bLeft = bLeft;
    this.bRight = bRight;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTopRight = guidelineTopRight;
    this.llBookedStateAvailableRoomsContainer = llBookedStateAvailableRoomsContainer;
    this.llMinimizeContainer = llMinimizeContainer;
    this.llRightButtonContainer = llRightButtonContainer;
    this.llTopContainer = llTopContainer;
    this.minimizeButton = minimizeButton;
    this.moreOptionsButton = moreOptionsButton;
    this.rv = rv;
    this.tvBookedSubtitle = tvBookedSubtitle;
    this.tvBookedTitle = tvBookedTitle;
    this.tvCurrentTime = tvCurrentTime;
    this.tvLeftButtonSubtext = tvLeftButtonSubtext;
    this.tvRightButtonSubtext = tvRightButtonSubtext;
    this.tvRoomName = tvRoomName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdjacentRemainderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdjacentRemainderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the result as the layout's root instead of the parent. Attaching,
    // if wanted, is done separately below.
    View root = inflater.inflate(R.layout.fragment_adjacent_remainder, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdjacentRemainderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // The lookups follow the field order. If both rv and tvTitle are missing, only rv is named,
    // because its check breaks out before tvTitle is searched.
    missingId: {
      id = R.id.bLeft;
      Button bLeft = ViewBindings.findChildViewById(rootView, id);
      if (bLeft == null) {
        break missingId;
      }

      id = R.id.bRight;
      Button bRight = ViewBindings.findChildViewById(rootView, id);
      if (bRight == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guidelineTopRight;
      Guideline guidelineTopRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTopRight == null) {
        break missingId;
      }

      id = R.id.llBookedStateAvailableRoomsContainer;
      // findChildViewById returns whatever view type the local variable expects. A mismatch
      // between this type and the layout shows up as a ClassCastException here, not as a missing
      // view.
      ConstraintLayout llBookedStateAvailableRoomsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBookedStateAvailableRoomsContainer == null) {
        break missingId;
      }

      id = R.id.llMinimizeContainer;
      LinearLayout llMinimizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMinimizeContainer == null) {
        break missingId;
      }

      id = R.id.llRightButtonContainer;
      LinearLayout llRightButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRightButtonContainer == null) {
        break missingId;
      }

      id = R.id.llTopContainer;
      LinearLayout llTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopContainer == null) {
        break missingId;
      }

      id = R.id.minimizeButton;
      Button minimizeButton = ViewBindings.findChildViewById(rootView, id);
      if (minimizeButton == null) {
        break missingId;
      }

      id = R.id.moreOptionsButton;
      ProximaNovaRegularTextView moreOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsButton == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvBookedSubtitle;
      ProximaNovaRegularTextView tvBookedSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookedSubtitle == null) {
        break missingId;
      }

      id = R.id.tvBookedTitle;
      ProximaNovaRegularTextView tvBookedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookedTitle == null) {
        break missingId;
      }

      id = R.id.tvCurrentTime;
      ProximaNovaRegularTextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tvLeftButtonSubtext;
      ProximaNovaRegularTextView tvLeftButtonSubtext = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftButtonSubtext == null) {
        break missingId;
      }

      id = R.id.tvRightButtonSubtext;
      ProximaNovaRegularTextView tvRightButtonSubtext = ViewBindings.findChildViewById(rootView, id);
      if (tvRightButtonSubtext == null) {
        break missingId;
      }

      id = R.id.tvRoomName;
      ProximaNovaRegularTextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      ProximaNovaRegularTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed. The root is cast, so the layout's top
      // view must be a ConstraintLayout.
      return new FragmentAdjacentRemainderBinding((ConstraintLayout) rootView, bLeft, bRight,
          guidelineLeft, guidelineRight, guidelineTopRight, llBookedStateAvailableRoomsContainer,
          llMinimizeContainer, llRightButtonContainer, llTopContainer, minimizeButton,
          moreOptionsButton, rv, tvBookedSubtitle, tvBookedTitle, tvCurrentTime,
          tvLeftButtonSubtext, tvRightButtonSubtext, tvRoomName, tvTitle);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
