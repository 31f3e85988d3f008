/*
 * Binds the event screen layout: a drawer root, a frame inside it, and an included body layout
 * that gets its own nested binding. inflate builds the layout and calls bind. bind finds the frame
 * and the include by ID and wraps the include with MainEventBodyBinding. If an ID is not found, it
 * throws with the resource name of the first one missing.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cytarel.eventboardandroid.R;

public final class ActivityMainEventBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout drawerFrame;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Nested binding over the included body layout, built from the include's root view during bind.
   */
  @NonNull
  public final MainEventBodyBinding mainEventBodyInclude;

  private ActivityMainEventBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout drawerFrame, @NonNull DrawerLayout drawerLayout,
      @NonNull MainEventBodyBinding mainEventBodyInclude) {
    this.rootView = rootView;
    this.drawerFrame = drawerFrame;
    this.drawerLayout = drawerLayout;
    this.mainEventBodyInclude = mainEventBodyInclude;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainEventBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.drawer_frame;
      FrameLayout drawerFrame = ViewBindings.findChildViewById(rootView, id);
      if (drawerFrame == null) {
        break missingId;
      }

      // The drawer layout is the root itself, so it is cast rather than searched for and can never
      // be the missing view; the same object also fills rootView.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.mainEventBodyInclude;
      View mainEventBodyInclude = ViewBindings.findChildViewById(rootView, id);
      if (mainEventBodyInclude == null) {
        break missingId;
      }
      // This runs only after the include's root was found, so the nested binding always receives a
      // non-null view.
      MainEventBodyBinding binding_mainEventBodyInclude = MainEventBodyBinding.bind(mainEventBodyInclude);

      return new ActivityMainEventBinding((DrawerLayout) rootView, drawerFrame, drawerLayout,
          binding_mainEventBodyInclude);
    }
    // id still holds whichever of drawer_frame or mainEventBodyInclude failed, checked in that
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
