/*
 * Reservation payload with a title, where start and end default to 0.
 */
package cytarel.eventboardandroid.models

class ReservationRequest (
    val title: String,
    var startsAt: Long = 0,
    var endsAt: Long = 0
)
