/*
 * A status panel view that inflates a progress dialog layout into itself, shows a status text that
 * can be set, and hides itself after a 30-second countdown. The timer is created during
 * construction but runs only after startTimer is called. It is cancelled when the view detaches
 * from its window.
 */
package cytarel.eventboardandroid.views

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import cytarel.eventboardandroid.databinding.ProgressDialogBinding

import timber.log.Timber

class StatusDialogLayout : RelativeLayout {

    private lateinit var binding: ProgressDialogBinding
    private lateinit var timer: CountDownTimer

    private var timeLeft: Long = 0

    /**
     * Passes defStyle 0 so that inflation from XML reaches the same init.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    private fun init(context: Context) {
        binding = ProgressDialogBinding.inflate(LayoutInflater.from(context), this, true)
        timer = createTimer()
    }

    fun setStatusText(statusText: String?) {
        binding.statusTextTextView.text = statusText
    }

    private fun dismiss() {
        // INVISIBLE rather than GONE keeps the panel's space in the parent layout.
        visibility = INVISIBLE
    }

    private fun createTimer(): CountDownTimer {
        return object : CountDownTimer(TIME_TO_DISMISS, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timeLeft = millisUntilFinished
                Timber.i("Seconds remaining: %s", millisUntilFinished / 1000)
            }

            override fun onFinish() {
                Timber.i("Dismissing Status Dialog")
                dismiss()
            }
        }
    }

    fun startTimer() {
        timer.start()
    }

    override fun onDetachedFromWindow() {
        // Cancelling before detaching stops a pending onFinish from changing the visibility of a
        // view that is no longer shown.
        timer.cancel()
        super.onDetachedFromWindow()
    }

    companion object {
        const val TAG = "StatusDialogLayout"
        const val TIME_TO_DISMISS = 30000L  // 30 seconds
    }
}
