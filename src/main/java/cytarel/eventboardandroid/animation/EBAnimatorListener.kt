/*
 * Open AnimatorListener with empty callbacks, so subclasses override only the events they need; it
 * also keeps an optional target object.
 */
package cytarel.eventboardandroid.animation

import android.animation.Animator

open class EBAnimatorListener(val target: Any?) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}
