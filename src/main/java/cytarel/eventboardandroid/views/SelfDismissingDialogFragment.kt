/*
 * Gives a dialog a 30-second countdown that starts on attach and is cancelled on detach. When it
 * runs out, the dialog dismisses itself, allowing state loss, if its activity exists and isn't
 * destroyed. Each tick stores the remaining milliseconds in timeLeft, which resetTimer reads to
 * decide whether to restart.
 */
package cytarel.eventboardandroid.views

import android.content.Context
import android.os.CountDownTimer

import androidx.fragment.app.DialogFragment

import timber.log.Timber

open class SelfDismissingDialogFragment : DialogFragment() {

    private var timer: CountDownTimer? = null

    var timeLeft: Long = 0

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
        // The threshold is 25000 ms, so a non-forced call at timeLeft 27000 is ignored and one at
        // 24000 restarts. Before the first tick timeLeft is 0, so the check passes.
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
                Timber.i("Dismissing Dialog Fragment")
                activity?.let { if (!it.isDestroyed) dismissAllowingStateLoss() }
            }
        }
    }

    companion object {
        const val TAG = "SelfDismissingDialogFragment"
        const val TIME_TO_DISMISS = 30000L  // 30 seconds
    }
}
