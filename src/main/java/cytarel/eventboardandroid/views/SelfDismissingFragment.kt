/*
 * Runs a 30-second countdown for a fragment that starts on attach and is cancelled on detach. On
 * finish it calls the subclass's dismiss if the host activity exists and isn't destroyed. Each
 * one-second tick stores the remaining milliseconds in the private timeLeft, which resetTimer
 * checks before it replaces the timer.
 */
package cytarel.eventboardandroid.views

import android.content.Context
import android.os.CountDownTimer

import androidx.fragment.app.Fragment

import timber.log.Timber

abstract class SelfDismissingFragment : Fragment() {

    private var timer: CountDownTimer? = null
    private var timeLeft: Long = 0

    /**
     * Subclasses supply the removal; only the timer's onFinish calls it.
     */
    abstract fun dismiss()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        timer = createTimer()
        timer?.start()
    }

    override fun onDetach() {
        super.onDetach()
        timer?.cancel()
    }

    // Restarts only when forced or once at least five seconds have elapsed.
    fun resetTimer(now: Boolean) {
        // The threshold is 25000 ms. A non-forced call passes once timeLeft drops below it, or
        // while timeLeft is still 0 before any tick.
        if (now || timeLeft < TIME_TO_DISMISS - 5000) {
            timer?.cancel()
            timer = createTimer()
            timer?.start()
        }
    }

    private fun createTimer(): CountDownTimer {
        return object : CountDownTimer(TIME_TO_DISMISS, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timeLeft = millisUntilFinished
                Timber.i("Seconds remaining: %s", millisUntilFinished / 1000)
            }

            override fun onFinish() {
                Timber.i("Dismissing Self-Dismissing Fragment")
                activity?.let { if (!it.isDestroyed) dismiss() }
            }
        }
    }

    companion object {
        const val TAG = "SelfDismissingFrag"
        const val TIME_TO_DISMISS = 30000L  // 30 seconds
    }
}
