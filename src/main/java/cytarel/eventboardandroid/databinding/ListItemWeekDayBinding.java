/*
 * Binds the list_item_week_day layout, a LinearLayout root with two required TextViews for the day
 * of month and the day of week. inflate creates the views and passes the root to bind. bind finds
 * both children, in that order, or throws naming the first missing one. The root is exposed both
 * through getRoot and as rootLinearLayout.
 */
package cytarel.eventboardandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cytarel.eventboardandroid.R;

public final class ListItemWeekDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dayOfMonthTextView;

  @NonNull
  public final TextView dayOfWeekTextView;

  @NonNull
  public final LinearLayout rootLinearLayout;

  private ListItemWeekDayBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dayOfMonthTextView, @NonNull TextView dayOfWeekTextView,
      @NonNull LinearLayout rootLinearLayout) {
    this.rootView = rootView;
    this.dayOfMonthTextView = dayOfMonthTextView;
    this.dayOfWeekTextView = dayOfWeekTextView;
    this.rootLinearLayout = rootLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWeekDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWeekDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent for addView. With false, the parent only informs
    // the root's layout parameters.
    View root = inflater.inflate(R.layout.list_item_week_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWeekDayBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. If dayOfMonthTextView is missing, the break leaves id at
    // R.id.dayOfMonthTextView and dayOfWeekTextView is not searched.
    missingId: {
      id = R.id.dayOfMonthTextView;
      TextView dayOfMonthTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayOfMonthTextView == null) {
        break missingId;
      }

      id = R.id.dayOfWeekTextView;
      TextView dayOfWeekTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeekTextView == null) {
        break missingId;
      }

      // The root doubles as rootLinearLayout. The cast runs after both lookups, so a
      // non-LinearLayout root fails with ClassCastException only once both children exist.
      LinearLayout rootLinearLayout = (LinearLayout) rootView;

      return new ListItemWeekDayBinding((LinearLayout) rootView, dayOfMonthTextView,
          dayOfWeekTextView, rootLinearLayout);
    }
    // getResourceName turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
