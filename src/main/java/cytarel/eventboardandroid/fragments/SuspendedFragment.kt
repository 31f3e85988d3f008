/*
 * Shows a clock screen whose time and date text follows UpdateClockEvent items from
 * CalendarSyncer's event stream. The instructions text starts fully transparent. A tap anywhere on
 * the container fades it in over 600 ms and starts a 20-second countdown whose finish fades it out
 * again. Each new tap cancels and restarts that countdown. The stream subscription lives in a
 * CompositeDisposable that is cleared when the view is destroyed, and the countdown is cancelled
 * on detach.
 */
package cytarel.eventboardandroid.fragments

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import cytarel.eventboardandroid.animation.SineInOutInterpolator
import cytarel.eventboardandroid.databinding.FragmentSuspendedViewBinding
import cytarel.eventboardandroid.rx.subscribeWithRetry
import cytarel.eventboardandroid.sync.CalendarSyncer
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@AndroidEntryPoint
class SuspendedFragment : Hilt_SuspendedFragment() {

    private var _binding: FragmentSuspendedViewBinding? = null
    private val binding get() = _binding!!

    /**
     * At most one countdown runs at a time; each tap cancels the previous one before starting its
     * own.
     */
    private var timer: CountDownTimer? = null
    /**
     * clear() rather than dispose() leaves the container usable, so a recreated view can add a
     * fresh subscription.
     */
    private val compositeDisposable = CompositeDisposable()

    @Inject
    lateinit var calendarSyncer: CalendarSyncer

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentSuspendedViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.suspendedContainer.setOnClickListener {
            // Cancelling first means rapid taps keep the text visible for a full HIDE_TIME after
            // the last tap.
            timer?.cancel()
            binding.suspendedInstructions.animate().apply {
                alpha(1f)
                duration = 600L
                interpolator = SineInOutInterpolator()
            }
            // Only onFinish matters; the one-second ticks do nothing.
            timer = object : CountDownTimer(HIDE_TIME, 1000L) {
                override fun onFinish() {
                    binding.suspendedInstructions.animate().apply {
                        alpha(0f)
                        duration = 600L
                        interpolator = SineInOutInterpolator()
                    }
                }

                override fun onTick(p0: Long) {
                    // Ignore
                }
            }.apply { start() }
        }
        compositeDisposable.add(
            calendarSyncer.eventObservable
                .doOnNext { handleCalendarSyncerEvent(it) }
                .subscribeWithRetry()
        )
        // Starts hidden, so the instructions appear only after the first tap.
        binding.suspendedInstructions.alpha = 0f
    }

    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
    }

    override fun onDetach() {
        super.onDetach()
        timer?.cancel()
    }

    private fun handleCalendarSyncerEvent(event: CalendarSyncer.Event) {
        when (event) {
            is CalendarSyncer.Event.UpdateClockEvent -> onUpdateClock(event)
        }
    }

    /**
     * A null event leaves the current time and date text unchanged.
     */
    private fun onUpdateClock(event: CalendarSyncer.Event.UpdateClockEvent?) {
        event?.let {
            binding.time.text = it.currentTime
            binding.date.text = it.currentDate
        }
    }

    companion object {

        fun newInstance() = SuspendedFragment()

        /**
         * Milliseconds the instructions stay visible after the most recent tap.
         */
        private const val HIDE_TIME = 20000L
    }
}
