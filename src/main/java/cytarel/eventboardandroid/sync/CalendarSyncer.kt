/*
 * Drives a room display from a timer on the main looper that fires once a second: each tick emits
 * a clock event and picks the reservation running now from the list last passed to
 * onCalendarReservationsReceived. It then emits occupied, vacant or refresh events to subscribers
 * of eventObservable. isOccupied and currentReservationId carry state between ticks, so occupancy
 * events fire only on transitions. Ticks do nothing until themeLoaded is set, or while
 * runSyncLooperThread is false, but the loop keeps rescheduling itself.
 */
package cytarel.eventboardandroid.sync

import android.os.Handler
import android.os.Looper
import cytarel.eventboardandroid.domain.Reservation
import cytarel.eventboardandroid.helpers.MathHelper
import cytarel.eventboardandroid.helpers.TimeFormatter
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.GregorianCalendar
import javax.inject.Inject
import kotlin.math.floor
import kotlin.math.log10
import timber.log.Timber

class CalendarSyncer @Inject constructor(private val ebSync: EBSync) {
    private val eventSubject: PublishSubject<Event> = PublishSubject.create()
    private var handler: Handler = Handler(Looper.getMainLooper())
    private var currentReservationId: Long = 0

    sealed class Event {
        data class UpdateClockEvent(var currentTime: String, var currentDate: String, var currentTimeMillis: Long) : Event(){}
        object BecomeVacantEvent : Event()
        data class BecomeOccupiedEvent(val reservation: Reservation) : Event(){
            /**
             * Names are copied once at construction, and as a body property this list is left out
             * of the data class's equals, hashCode and toString.
             */
            val participants: MutableList<String>

            init {
                this.participants = ArrayList()
                for (part in reservation.participants) {
                    participants.add(part.name)
                }
            }
        }

        data class RefreshReservationEvent(val reservation: Reservation) : Event(){
            val participants: MutableList<String>

            init {
                this.participants = ArrayList()
                for (part in reservation.participants) {
                    participants.add(part.name)
                }
            }
        }
    }

    var reservations: List<Reservation>? = null
        private set

    val eventObservable: Observable<Event>
        get() = eventSubject

    var isOccupied: Boolean = false
        private set
    var pendingRefresh: Boolean = false
    var runSyncLooperThread: Boolean = true
        set(value) {
            field = value
            // No vacant event is posted here, so when syncing resumes, a reservation that is still
            // running fires BecomeOccupiedEvent again.
            if (!field) {
                isOccupied = false
            }
        }
    var themeLoaded: Boolean = false

    init {

        val regularSync = object : Runnable {
            override fun run() {
                try {
                    if (runSyncLooperThread && themeLoaded) {

                        val date = GregorianCalendar().time

                        // Update display clock
                        postEvent(Event.UpdateClockEvent(TimeFormatter.getFormattedTimeString(date.time, false),
                            TimeFormatter.getFormattedDate(date, 7),
                            date.time))

                        // Get current reservation
                        val reservation = getCurrentReservation()

                        // Check for calendar update
                        if (pendingRefresh && reservation != null) {
                            // A refresh request stays pending while no reservation is current, and
                            // the flag is cleared only once a refresh event is posted.
                            handler.post { postEvent(Event.RefreshReservationEvent(reservation)) }
                            pendingRefresh = false
                        }

                        if (!isOccupied && reservation != null && !reservation.isPendingDelete) {
                            // State goes from Vacant to Occupied

                            isOccupied = !isOccupied

                            // currentReservationId is set only when this posted block runs after
                            // the tick returns. isOccupied flips at once, so the next tick does
                            // not post again.
                            handler.post {
                                currentReservationId = reservation.id
                                postEvent(Event.BecomeOccupiedEvent(reservation))
                            }
                        }
                        else {
                            val disableRoom = Runnable { postEvent(Event.BecomeVacantEvent) }

                            if (isOccupied && (reservation == null || reservation.isPendingDelete)) {
                                // State goes from Occupied to Vacant (end or delete)
                                isOccupied = !isOccupied
                                handler.post(disableRoom)
                            }
                            else if (isOccupied && currentReservationId != reservation!!.id) {
                                // State goes from Occupied to Vacant (End, beginning of next)
                                isOccupied = !isOccupied
                                handler.post(disableRoom)
                            }

                            // State is the same, do nothing
                        }
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Error syncing calendar events")
                    // After any failure a fresh handler is made, and the finally block reschedules
                    // on it.
                    handler = Handler(Looper.getMainLooper())
                }
                finally {
                    handler.postDelayed(this, 1000)
                }
            }
        }
        handler.post(regularSync)
    }

    private fun postEvent(event: Event) {
        eventSubject.onNext(event)
    }

    private fun getCurrentReservation(): Reservation? {
        try {
            // Minutes times 60 gives seconds, to match startsAt. A null value throws, and the
            // catch below returns null.
            val offset = (ebSync.eventBoard.showCheckinBeforeLength!! * 60).toLong()

            return if (reservations != null && reservations!!.isNotEmpty()) {
                // Returns the first reservation in list order whose start and end, in seconds,
                // strictly enclose now, so later overlapping ones are ignored.
                for (reservation in reservations!!) {
                    // start < now < end
                    if (reservation.startsAt < System.currentTimeMillis() / 1000 && System.currentTimeMillis() / 1000 < reservation.endsAt) {
                        // Creation time cut down to at most 10 digits (seconds)
                        val createdAt = reservation.createdAt!!.time
                        // Digit count is floor(log10(x)) + 1, so a 13-digit millisecond value
                        // drops 13 - 10 = 3 digits, while a value of ten or fewer digits is kept.
                        val createdAtSeconds = MathHelper.removeLastNDigits(createdAt,
                            0.coerceAtLeast(floor(log10(createdAt.toDouble()) + 1).toInt() - 10).toLong())
                        if (reservation.startsAt - offset < createdAtSeconds) {
                            reservation.endsAt
                        }
                        return reservation
                    }
                }
                null
            }
            else {
                null
            }
        }
        catch (e: Exception) {
            // A failure such as a null createdAt counts as no current reservation, which a running
            // tick reads as vacant.
            Timber.e(e, "Error parsing calendars")
            return null
        }
    }

    fun onCalendarReservationsReceived(reservations: List<Reservation>) {
        this.reservations = reservations
    }
}
