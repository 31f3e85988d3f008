package cytarel.eventboardandroid.animation

import android.animation.ObjectAnimator

/**
 * A struct to hold the animators for a view
 */
class ThemeViewAnimationHolder(val toAvailableAnimator: ObjectAnimator, val toBusyAnimator: ObjectAnimator, val toAvailableColorAnimator: ObjectAnimator?, val toBusyColorAnimator: ObjectAnimator?)
