package cytarel.eventboardandroid.viewmodel

import android.os.CountDownTimer

import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.domain.Reservation

import org.joda.time.DateTime
import org.joda.time.Seconds

import timber.log.Timber

/**
 * CountDownTimer that tracks the upcoming event reservation during its check-in window.
 *
 * [millisecondsUntilCheckInWindowCloses] is used as the total count down time, ticking once per second.
 * onFinish() cancels the reservation if it has not been checked in by then.
 * @param [upcomingReservation] upcoming reservation to track if the event is checked in
 */
class CheckInCountDownTimer(private val millisecondsUntilCheckInWindowCloses: Long, private val upcomingReservation: Reservation, private val mainViewModel: MainViewModel, private val reservationStartTime: DateTime) : CountDownTimer(millisecondsUntilCheckInWindowCloses, 1000) {

    /**
     * Count down timer complete, auto-cancel if event is not checked-in
     */
    override fun onFinish() {
        // The check-in state is read when the timer finishes, not when it was created.
        if (!upcomingReservation.isCheckedIn) {
            // Order matters here. The calendar is reloaded only after the cancel succeeds, and the
            // spinner is hidden whether the chain succeeds or fails.
            val disposable = mainViewModel.reservationRepository.cancelEventNoCheckIn(upcomingReservation.id)
                //once reservation has been canceled for a no check in, request the new calendar list back in
                .andThen(mainViewModel.requestCalendarReservationsForCurrentRoom())
                .observeOn(mainViewModel.schedulerProvider.uiScheduler)
                .doOnSuccess {
                    //minimize the check in layout
                    mainViewModel.minimizeCheckIn(false)
                }
                //signal to dismiss the spinner overlay when the entire process is done success or fail
                .doFinally { mainViewModel.onToggleSpinnerOverlayReceived(false) }
                //if there is an error, log it
                .doOnError { throwable ->
                    //log the failure
                    mainViewModel.logFailureMessage(R.string.error_delete_event_no_checkin, throwable)
                }
                .subscribe({ }, { })

            // The view model tracks the request, so it is disposed together with the view model's
            // other work.
            mainViewModel.addToCompositeDisposable(disposable)
        }
    }

    /**
     * Invoked every time the CountDownTimer ticks with the remaining [millisUntilFinished].
     */
    override fun onTick(millisUntilFinished: Long) {
        //CountDownTimer can post remaining time to observers to update UI depending on use case
        mainViewModel._remainingTimeLiveData.postValue(millisUntilFinished)

        // Once the meeting start time has passed and the reservation is checked in, the timer is no longer needed
        val secondsUntilEventStartTime = Seconds.secondsBetween(DateTime(), reservationStartTime).seconds
        Timber.d("onTick() Seconds between current time and meeting start time => %s, Is upcoming event checked in => %s",
            secondsUntilEventStartTime, upcomingReservation.isCheckedIn)

        // secondsBetween counts whole seconds only. With 1.5 s left it gives 1, so this branch
        // waits until the start time is actually reached.
        if (secondsUntilEventStartTime <= 0) {
            // If the event has started but is not checked in, the timer keeps ticking. onFinish
            // then cancels the reservation when the window closes.
            if (upcomingReservation.isCheckedIn) {
                /**
                 * Meeting has started and is checked in: minimize the check in view and stop the timer
                 */
                mainViewModel.minimizeCheckIn(false)
                mainViewModel.cancelCheckInCountDownTimer()
            }
        }
    }
}
