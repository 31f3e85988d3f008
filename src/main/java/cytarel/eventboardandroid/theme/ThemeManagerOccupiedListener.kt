/*
 * Runs when a theme view's animation ends: it settles that view's visibility and clickability from
 * its final alpha, then resets every sticky header pair to its unscrolled state and clears the
 * manager's header lock.
 */
package cytarel.eventboardandroid.theme

import android.animation.Animator
import android.view.View
import cytarel.eventboardandroid.animation.EBAnimatorListener
import cytarel.eventboardandroid.animation.ThemeViewAnimationHolder
import cytarel.eventboardandroid.models.themeModels.ThemeElement

@Suppress("Deprecation")
class ThemeManagerOccupiedListener(
    private val entry: MutableMap.MutableEntry<ThemeElement, ThemeViewAnimationHolder>,
    private val manager: ThemeManager,
    target: Any?,
) : EBAnimatorListener(target) {

    override fun onAnimationEnd(animation: Animator) {
        val view = target as View
        // A fully faded view leaves the layout and stops taking clicks; a visible view is shown
        // and made clickable only when its element is enabled, otherwise it is left as it was.
        if (view.alpha == 0f) {
            view.visibility = View.GONE
            view.isClickable = false
        } else {
            if (entry.key.isEnabled) {
                view.visibility = View.VISIBLE
                view.isClickable = true
            }
        }

        val stickyHeaders = requireNotNull(manager.stickyHeaders)
        stickyHeaders.forEach {
            it.visibility = View.VISIBLE
        }

        // Headers come in pairs per event list, at 2*index and 2*index+1 (list 1 uses headers 2
        // and 3); a null eventLists skips this reset.
        manager.eventLists?.forEachIndexed { index, eventList ->
            stickyHeaders[(index + 1) * 2 - 2].visibility = View.VISIBLE
            stickyHeaders[(index + 1) * 2 - 2].alpha = 1f
            stickyHeaders[(index + 1) * 2 - 2].translationY = eventList.view.translationY
            stickyHeaders[(index + 1) * 2 - 1].visibility = View.INVISIBLE
            stickyHeaders[(index + 1) * 2 - 1].translationY = eventList.view.translationY
        }
        manager.isLocked = false
        manager.follow = null
    }
}
