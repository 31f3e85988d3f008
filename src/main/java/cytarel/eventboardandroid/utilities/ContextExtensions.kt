/*
 * Adds a Context extension that accepts a message string and returns nothing.
 */
package cytarel.eventboardandroid.utilities

import android.content.Context

fun Context.makeToastIfDebug(message: String) {
}
