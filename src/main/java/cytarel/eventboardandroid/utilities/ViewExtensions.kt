/*
 * Hides the on-screen keyboard from whatever window this view is attached to, using the view's
 * window token.
 */
package cytarel.eventboardandroid.utilities

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}
