package cytarel.eventboardandroid.sync

import cytarel.eventboardandroid.domain.Reservation
import cytarel.eventboardandroid.utilities.StatusUtil
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.joda.time.DateTime
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Keeps the latest reservation list and turns it into check-in timers. Results are read from
 * checkInTimerObservable.
 */
class CheckInManager @Inject constructor(
    private val ebSync: EBSync,
    private val statusUtil: StatusUtil,
    private val schedulerProvider: SchedulerProvider
) {

    companion object {
        /**
         * Only needs to be non-null. It marks a locally checked-in reservation so that isCheckedIn
         * returns true.
         */
        private const val BOGUS_CHECKED_IN_TIME_VALUE = 123456.0
    }

    private val reservations: MutableList<Reservation> = mutableListOf()

    /**
     * [checkInTimerObservable] will invoke with new items whenever any of the following occurs:
     *  - restartCheckInTimers() is called
     *  - any of the checkInTimers fire (meaning a reservation just entered the "can be checked in" window)
     * The timing for when the Check-In button should show for a particular reservation is handled by
     * [statusUtil.shouldShowCheckIn]. See that function for more info.
     *
     * [restartCheckInTimers] should be called when:
     *  - Any checkInTime changes (remote server check-in, local device check-in)
     *
     * Event Times (endTime, durationMins, soldStartAt, soldEndAt, etc) do NOT need to
     * call [restartCheckInTimers], as these values don't effect when the Check-In button shows.
     */
    private val checkInTimerSubject: PublishSubject<CheckInTimerRequest> =
        PublishSubject.create<CheckInTimerRequest>()

    private class CheckInTimerRequest(
        val forceRefresh: Boolean,
        val checkInDataList: List<CheckInData>
    )

    private class CheckInData(
        val reservation: Reservation,
        val millisToCheckInStart: Long
    )

    /**
     * switchMap disposes the timers of the previous request, so only the newest list can fire.
     * Each result is paired with that request's forceRefresh flag.
     */
    val checkInTimerObservable: Observable<Pair<Boolean, CheckInManager.CheckInTimerResult>> =
        checkInTimerSubject
            .switchMap { checkInTimerRequest ->
                val checkInDataList: List<CheckInData> = checkInTimerRequest.checkInDataList

                val observable: Observable<CheckInTimerResult> = when {
                    checkInDataList.isEmpty() -> {
                        // no check-in options. push out empty ones turn off any current ones
                        Observable.just(CheckInTimerResult.NoCheckInOptions)
                    }

                    else -> {
                        // One timer per reservation. The timers are merged, so results arrive in
                        // the order the windows open. A negative delay fires at once, because
                        // RxJava clamps it to zero.
                        Observable.fromIterable(checkInDataList)
                            .flatMap<CheckInTimerResult> { checkInData ->
                                Observable.timer(
                                    checkInData.millisToCheckInStart,
                                    TimeUnit.MILLISECONDS,
                                    schedulerProvider.computationScheduler
                                )
                                    .doOnNext {
                                        Timber.d("Check-in timer finished for reservation ${checkInData.reservation.id} (${checkInData.reservation.title})")
                                    }
                                    .map { CheckInTimerResult.CheckInWindowStarted(checkInData.reservation) }
                            }
                            .run {
                                // A negative delay means the window is already open. Example:
                                // start 9:00, showCheckinBeforeLength 10, now 8:55 gives 8:50
                                // minus 8:55 = -300000 ms. In that case the leading clear is
                                // skipped, so an open window is not hidden first.
                                if (checkInDataList.none { checkInData -> checkInData.millisToCheckInStart < 0 }) {
                                    // Start first with NO CHECK IN OPTIONS (i.e.*clears* any previous
                                    // check in options) IF there's no reservations already in
                                    // an active CheckInWindow.
                                    Observable.just<CheckInTimerResult>(CheckInTimerResult.NoCheckInOptions).concatWith(this)
                                } else {
                                    this
                                }
                            }
                    }
                }
                observable.map { checkInTimerRequest.forceRefresh to it }
            }

    /**
     * Replaces the list without restarting timers. Call restartCheckInTimers afterwards for the
     * new list to take effect.
     */
    fun updateCalendarsModel(reservations: List<Reservation>) {
        this.reservations.clear()
        this.reservations.addAll(reservations)
    }

    /**
     * If any reservation passes the filter, showCheckinBeforeLength must be set or the !! throws.
     */
    fun restartCheckInTimers(forceRefresh: Boolean = false, currentTime: DateTime = DateTime.now()) {
        val eventBoard = ebSync.eventBoard

        // Only reservations that pass shouldShowCheckIn at currentTime get a timer. Local
        // overrides are applied before the delay is computed.
        val checkInDataList: List<CheckInData> = reservations
            .asSequence()
            .filter { reservation ->
                statusUtil.shouldShowCheckIn(reservation, currentTime)
            }
            .map { reservation ->
                // if this is a locally-checked-in reservation, add a bogus value as a checkedInTime
                // to confirm that it's local-only (so that isCheckedIn returns true)
                val localOnlyCheckedInReservation = if (reservation.id == checkedInReservationId && reservation.checkedInTime == null) reservation.copy(checkedInTime = BOGUS_CHECKED_IN_TIME_VALUE) else null

                // if this is a locally-cancelled reservation, mark it pending delete
                // to confirm that it's local-only (so that it shows as cancelled)
                val localOnlyCancelledReservation = if (reservation.id == canceledReservationId && !reservation.isPendingDelete) (localOnlyCheckedInReservation ?: reservation).copy(isPendingDelete = true) else localOnlyCheckedInReservation

                // The check-in override is applied first, so a reservation both checked in and
                // cancelled locally carries both flags.
                localOnlyCancelledReservation ?: reservation
            }
            .map { reservation ->
                val millisToCheckInStart =
                    DateTime(reservation.startsAtAsMillis).minusMinutes(eventBoard.showCheckinBeforeLength!!).millis - currentTime.millis
                CheckInData(reservation, millisToCheckInStart)
            }
            .toList()

        // Emitting replaces any pending timers through switchMap.
        checkInTimerSubject.onNext(CheckInTimerRequest(forceRefresh, checkInDataList))
    }

    // Reservations checked in and cancelled locally, so the server state doesn't override them.
    private var checkedInReservationId: Long? = null
    /**
     * Only one id is kept. A later call replaces it, and nothing in this class clears it.
     */
    fun checkInEventLocally(reservationId: Long) {
        checkedInReservationId = reservationId
        restartCheckInTimers()
    }
    private var canceledReservationId: Long? = null
    /**
     * Only one id is kept, as with checkInEventLocally. The override is skipped while the
     * reservation isPendingDelete.
     */
    fun removeEvent(reservationId: Long) {
        canceledReservationId = reservationId
        restartCheckInTimers()
    }

    sealed class CheckInTimerResult {
        data class CheckInWindowStarted(val reservation: Reservation) : CheckInTimerResult()
        object NoCheckInOptions : CheckInTimerResult()
    }
}
