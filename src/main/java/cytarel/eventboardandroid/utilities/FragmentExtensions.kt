package cytarel.eventboardandroid.utilities

import androidx.fragment.app.Fragment

/**
 * method checks for all posible cases when fragment cant perform actions on activity, even on activity itself
 * in those cases context for activities like Toast, Dialogs, Navigation, etc will be null
 *
 * @return *true* if fragment is safe else *false*
 */
fun Fragment.isSafe(): Boolean {
    // The view check also rejects the gap after onDestroyView, when the fragment is still added
    // but has no view.
    return !isRemoving && activity != null && !isDetached && isAdded && view != null
}
