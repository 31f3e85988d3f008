/*
 * Declares reservation operations as RxJava streams: cancel, end and check-in actions complete
 * without a value, fetch and create calls emit reservations, and the last fetched list can also be
 * read synchronously.
 */
package cytarel.eventboardandroid.repository

import cytarel.eventboardandroid.domain.Reservation
import cytarel.eventboardandroid.viewmodel.MainViewModel
import io.reactivex.Completable
import io.reactivex.Single

interface ReservationRepository {
    fun cancelEventNoCheckIn(reservationId: Long): Completable

    fun cancelEventExplicit(reservationId: Long): Completable

    fun endEvent(reservationId: Long): Completable

    fun checkInEvent(reservationId: Long, type: String): Completable

    fun requestCalendarReservations(roomId: Long): Single<List<Reservation>>

    fun createReservation(reserveRoomRequest: MainViewModel.ReserveRoomRequest): Single<Reservation>

    fun createCalendarReservationsSingle(roomId: Long): Single<List<Reservation>>

    fun getLastFetchedReservations(): List<Reservation>
}
