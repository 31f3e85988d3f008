package cytarel.eventboardandroid.utilities

import cytarel.eventboardandroid.domain.Reservation
import cytarel.eventboardandroid.domain.settings.EventBoard
import cytarel.eventboardandroid.sync.EBSync
import javax.inject.Inject
import org.joda.time.DateTime
import timber.log.Timber

/**
 * This class contains common logic used to determine the status of a Reservation.
 * In order for the Reservation status to show correctly on the UI it's state must be compared to
 * the current date time. The actual status of a Reservation will not change, only the presentation
 * of it.
 */
class StatusUtil @Inject constructor(private val ebSync: EBSync) {

    /**
     * This is read from ebSync on every access, so settings changes apply without recreating this
     * class.
     */
    private val eventBoard: EventBoard
        get() = ebSync.eventBoard

    /**
     * Check-In should only be shown for reservations that
     * 1. are not deleted
     * 2. require check-in
     * 3. have not already been checked-in
     * For all day events check-in must be enabled for all day events,
     * for other events the current time must still fall within the check in window
     *
     * @param reservation     Reservation to check for check-in
     * @param currentTime     The current date time
     * @return true should display check-in button, false otherwise
     */
    fun shouldShowCheckIn(reservation: Reservation, currentTime: DateTime = DateTime.now()): Boolean {
        // Pending deletion is checked first, so it hides check-in regardless of every other
        // setting.
        if (reservation.isPendingDelete) {
            Timber.d("Check-In cannot be shown: Reservation is pending delete")
            return false
        }
        // The !! throws if the setting is null. The same holds for showAllDayEventCheckIn and
        // showCheckinAfterLength.
        if (eventBoard.isRequireEventCheckin!!) {
            if (reservation.isCheckedIn) {
                Timber.d("Check-In cannot be shown: Reservation is checked-in")
                return false
            }
            // All-day events skip the time window entirely, so check-in stays visible for as long
            // as they are not checked in.
            if (reservation.allDay) {
                if (eventBoard.showAllDayEventCheckIn!!) {
                    Timber.d("Check-In should be shown: All day event requires check-in")
                    return true
                } else {
                    Timber.d("Check-In cannot be shown: Check-In is not show for all day events")
                    return false
                }
            } else {
                //Check-in is only shown while the check-in window is still open
                val checkinWindow = getEndOfCheckInWindow(reservation)
                // isAfter is strict, so at exactly the window's end the button is already hidden.
                if (checkinWindow.isAfter(currentTime)) {
                    Timber.d("Check-In should be shown: Reservation is not checked-in and window is still open")
                    return true
                } else {
                    Timber.d("Check-In cannot be shown: Check-In window is closed")
                    return false
                }
            }
        }

        Timber.d("Check-In cannot be shown: Check-In is not required")
        return false
    }

    /**
     * A Reservation has an open check-in window begins when a meeting starts and is active for
     * a number of minutes after the meetings start
     *
     * @param reservation A reservation
     * @return A DateTime object representing the date time when this check-in window will close.
     */
    fun getEndOfCheckInWindow(reservation: Reservation): DateTime {
        val startTime = DateTime(reservation.startsAtAsMillis)
        val endTime = DateTime(reservation.endsAtAsMillis)
        // Example: for a 10:00 to 10:30 meeting, a length of 15 closes the window at 10:15. A
        // length of 45 is capped at the 10:30 end.
        val checkInEnd = startTime.plusMinutes(eventBoard.showCheckinAfterLength!!)
        return if (checkInEnd.isAfter(endTime)) {
            //Use the end time since the check-in window extends past the end
            endTime
        } else {
            checkInEnd
        }
    }
}
