/*
 * Reads the window's visible display frame into a new Rect on each access.
 */
package cytarel.eventboardandroid.utilities

import android.app.Activity
import android.graphics.Rect

val Activity.windowDimensions: Rect 
    get() {
        val r = Rect()
        window.decorView.getWindowVisibleDisplayFrame(r)
        return r
    }
