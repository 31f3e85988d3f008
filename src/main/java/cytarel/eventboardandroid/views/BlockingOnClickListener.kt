package cytarel.eventboardandroid.views

import android.os.SystemClock
import android.view.View

/**
 * Runs doClick once and ignores further clicks for a short time, so a double tap acts only once.
 */
abstract class BlockingOnClickListener : View.OnClickListener {

    private var blockedUntil = 0L

    abstract fun doClick(v: View)

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now < blockedUntil) return
        blockedUntil = now + BLOCK_TIME
        doClick(v)
    }

    companion object {
        private const val BLOCK_TIME = 1000L
    }
}
