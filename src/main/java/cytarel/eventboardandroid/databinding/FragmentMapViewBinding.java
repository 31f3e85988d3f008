/*
 * Binds the map screen, whose LinearLayout root holds a WebView, location spinners, search
 * controls, two failure panels with retry buttons and a status dialog view. inflate builds the
 * layout and calls bind. bind performs eighteen id lookups in a fixed order and takes the
 * nineteenth field, mapsContainer, directly from the root. Only when every lookup succeeds does
 * bind call the private constructor. Otherwise it throws with the resource name of the first
 * absent view, and any views already found are discarded.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cytarel.eventboardandroid.R;
import cytarel.eventboardandroid.views.StatusDialogLayout;

public final class FragmentMapViewBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored in mapsContainer, so both refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner buildingSpinner;

  @NonNull
  public final Spinner campusSpinner;

  /**
   * Both failure panels are looked up unconditionally, so the layout must contain them even while
   * they are hidden.
   */
  @NonNull
  public final RelativeLayout failedMapLoadView;

  @NonNull
  public final RelativeLayout failedOrgLoadView;

  @NonNull
  public final Spinner floorSpinner;

  @NonNull
  public final TextView mapFailedLoadTextView;

  @NonNull
  public final Button mapRetryButton;

  @NonNull
  public final WebView mapWebView;

  /**
   * Not found by id: bind assigns the root here, so its visibility or layout changes affect the
   * whole screen.
   */
  @NonNull
  public final LinearLayout mapsContainer;

  @NonNull
  public final FloatingActionButton mapsExitButton;

  @NonNull
  public final FloatingActionButton mapsIsometricToggle;

  @NonNull
  public final EditText mapsSearchBox;

  @NonNull
  public final FloatingActionButton mapsSearchButton;

  @NonNull
  public final RecyclerView mapsSearchRecyclerView;

  @NonNull
  public final TextView orgFailedLoadTextView;

  @NonNull
  public final Button orgRetryButton;

  @NonNull
  public final StatusDialogLayout progressDialog;

  @NonNull
  public final LinearLayout spinnerContainer;

  @NonNull
  public final RelativeLayout webViewContainer;

  /**
   * Private, so bind is the only way in. Several parameters share a type: three Spinners, three
   * FloatingActionButtons, two Buttons, two TextViews and three RelativeLayouts. Swapping two
   * arguments in the call from bind would still compile but bind views to the wrong fields.
   */
  private FragmentMapViewBinding(@NonNull LinearLayout rootView, @NonNull Spinner buildingSpinner,
      @NonNull Spinner campusSpinner, @NonNull RelativeLayout failedMapLoadView,
      @NonNull RelativeLayout failedOrgLoadView, @NonNull Spinner floorSpinner,
      @NonNull TextView mapFailedLoadTextView, @NonNull Button mapRetryButton,
      @NonNull WebView mapWebView, @NonNull LinearLayout mapsContainer,
      @NonNull FloatingActionButton mapsExitButton,
      @NonNull FloatingActionButton mapsIsometricToggle, @NonNull EditText mapsSearchBox,
      @NonNull FloatingActionButton mapsSearchButton,
      @NonNull RecyclerView mapsSearchRecyclerView, @NonNull TextView orgFailedLoadTextView,
      @NonNull Button orgRetryButton, @NonNull StatusDialogLayout progressDialog,
      @NonNull LinearLayout spinnerContainer, @NonNull RelativeLayout webViewContainer) {
    this.rootView = rootView;
    this.buildingSpinner = buildingSpinner;
    this.campusSpinner = campusSpinner;
    this.failedMapLoadView = failedMapLoadView;
    this.failedOrgLoadView = failedOrgLoadView;
    this.floorSpinner = floorSpinner;
    this.mapFailedLoadTextView = mapFailedLoadTextView;
    this.mapRetryButton = mapRetryButton;
    this.mapWebView = mapWebView;
    this.mapsContainer = mapsContainer;
    this.mapsExitButton = mapsExitButton;
    this.mapsIsometricToggle = mapsIsometricToggle;
    this.mapsSearchBox = mapsSearchBox;
    this.mapsSearchButton = mapsSearchButton;
    this.mapsSearchRecyclerView = mapsSearchRecyclerView;
    this.orgFailedLoadTextView = orgFailedLoadTextView;
    this.orgRetryButton = orgRetryButton;
    this.progressDialog = progressDialog;
    this.spinnerContainer = spinnerContainer;
    this.webViewContainer = webViewContainer;
  }

  /**
   * Same instance as mapsContainer, typed as LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false regardless of attachToParent. The parent only shapes layout
    // parameters until addView below attaches the root, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_map_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break out of this labeled block leaves the
    // failing id in place for the error below. Views found before the failure are local and are
    // dropped.
    missingId: {
      id = R.id.buildingSpinner;
      Spinner buildingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (buildingSpinner == null) {
        break missingId;
      }

      id = R.id.campusSpinner;
      Spinner campusSpinner = ViewBindings.findChildViewById(rootView, id);
      if (campusSpinner == null) {
        break missingId;
      }

      id = R.id.failedMapLoadView;
      RelativeLayout failedMapLoadView = ViewBindings.findChildViewById(rootView, id);
      if (failedMapLoadView == null) {
        break missingId;
      }

      id = R.id.failedOrgLoadView;
      RelativeLayout failedOrgLoadView = ViewBindings.findChildViewById(rootView, id);
      if (failedOrgLoadView == null) {
        break missingId;
      }

      id = R.id.floorSpinner;
      Spinner floorSpinner = ViewBindings.findChildViewById(rootView, id);
      if (floorSpinner == null) {
        break missingId;
      }

      id = R.id.mapFailedLoadTextView;
      TextView mapFailedLoadTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapFailedLoadTextView == null) {
        break missingId;
      }

      id = R.id.mapRetryButton;
      Button mapRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (mapRetryButton == null) {
        break missingId;
      }

      id = R.id.mapWebView;
      WebView mapWebView = ViewBindings.findChildViewById(rootView, id);
      if (mapWebView == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, and id keeps its previous value. A root that
      // is not a LinearLayout throws ClassCastException instead of the missing-view error.
      LinearLayout mapsContainer = (LinearLayout) rootView;

      id = R.id.mapsExitButton;
      FloatingActionButton mapsExitButton = ViewBindings.findChildViewById(rootView, id);
      if (mapsExitButton == null) {
        break missingId;
      }

      id = R.id.mapsIsometricToggle;
      FloatingActionButton mapsIsometricToggle = ViewBindings.findChildViewById(rootView, id);
      if (mapsIsometricToggle == null) {
        break missingId;
      }

      id = R.id.mapsSearchBox;
      EditText mapsSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (mapsSearchBox == null) {
        break missingId;
      }

      id = R.id.mapsSearchButton;
      FloatingActionButton mapsSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (mapsSearchButton == null) {
        break missingId;
      }

      id = R.id.mapsSearchRecyclerView;
      RecyclerView mapsSearchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mapsSearchRecyclerView == null) {
        break missingId;
      }

      id = R.id.orgFailedLoadTextView;
      TextView orgFailedLoadTextView = ViewBindings.findChildViewById(rootView, id);
      if (orgFailedLoadTextView == null) {
        break missingId;
      }

      id = R.id.orgRetryButton;
      Button orgRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (orgRetryButton == null) {
        break missingId;
      }

      id = R.id.progressDialog;
      // StatusDialogLayout is an app view type. The assignment casts the result, so a view with
      // this id of another class fails with ClassCastException.
      StatusDialogLayout progressDialog = ViewBindings.findChildViewById(rootView, id);
      if (progressDialog == null) {
        break missingId;
      }

      id = R.id.spinnerContainer;
      LinearLayout spinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (spinnerContainer == null) {
        break missingId;
      }

      id = R.id.webViewContainer;
      RelativeLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // rootView and mapsContainer reach the constructor as the same object, cast to LinearLayout
      // twice.
      return new FragmentMapViewBinding((LinearLayout) rootView, buildingSpinner, campusSpinner,
          failedMapLoadView, failedOrgLoadView, floorSpinner, mapFailedLoadTextView, mapRetryButton,
          mapWebView, mapsContainer, mapsExitButton, mapsIsometricToggle, mapsSearchBox,
          mapsSearchButton, mapsSearchRecyclerView, orgFailedLoadTextView, orgRetryButton,
          progressDialog, spinnerContainer, webViewContainer);
    }
    // Reached only by a break. For example, if webViewContainer alone were absent, all seventeen
    // earlier lookups would succeed, and the message would end with id/webViewContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
