/*
 * Maps progress 0..1 to a half-cosine ease, slow at both ends.
 */
package cytarel.eventboardandroid.animation

import android.view.animation.Interpolator

/** Sinusoidal interpolator.  */
class SineInOutInterpolator : Interpolator {
    /**
     * Example: v=0.5 gives -0.5*(0-1)=0.5.
     */
    override fun getInterpolation(v: Float): Float = if (v == 0f || v == 1f) v else -0.5f * (Math.cos(Math.PI * v).toFloat() - 1f)
}
