/*
 * Performs reservation actions against the authenticated device API and turns responses into
 * domain reservations, delivering results on the UI scheduler. Cancelling deletes the event and
 * then posts a check-in result, and ending early patches the stored reservation before posting.
 * Creating posts a new reservation with a delay and retries. Calendar fetches gather every page up
 * to a local midnight two weeks ahead, and requestCalendarReservations keeps the last successful
 * result in a list that getLastFetchedReservations returns.
 */
package cytarel.eventboardandroid.repository.impl

import cytarel.eventboardandroid.domain.Reservation
import cytarel.eventboardandroid.dto.CalendarReservationsDto
import cytarel.eventboardandroid.dto.ReservationBodyDto
import cytarel.eventboardandroid.dto.ReservationDto
import cytarel.eventboardandroid.dto.ReservationRequestBodyDto
import cytarel.eventboardandroid.mapper.common.Mapper
import cytarel.eventboardandroid.models.eventChangesModels.EventChangeModel
import cytarel.eventboardandroid.repository.ReservationRepository
import cytarel.eventboardandroid.sync.AuthDeviceAPI
import cytarel.eventboardandroid.sync.SchedulerProvider
import cytarel.eventboardandroid.utilities.getPaginatedData
import cytarel.eventboardandroid.viewmodel.MainViewModel
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit
import timber.log.Timber

class ReservationRepositoryImpl(
        private val authDeviceAPI: AuthDeviceAPI,
        private val schedulerProvider: SchedulerProvider,
        private val calendarReservationsDtoToDomainMapper: Mapper<CalendarReservationsDto, List<Reservation>>,
        private val reservationBodyDtoToDomainMapper: Mapper<ReservationBodyDto, Reservation>
) : ReservationRepository {

    companion object {
        /**
         * Sent as the source field of every reservation built in createReservation.
         */
        private const val RESERVATION_SOURCE = "android_eb"
        /**
         * Passed to retry, so a failing create is resubscribed up to three more times, four
         * attempts in all, and each attempt repeats the POST and the delay.
         */
        private const val HTTP_RETRY_ATTEMPTS = 3
        /**
         * Holds back the success of createReservation for ten seconds after the server responds;
         * errors are not delayed.
         */
        private const val DELAY_BEFORE_CALENDAR_SYNC_SECONDS = 10L
    }

    /**
     * Starts empty, so reads before the first fetch get an empty list; each successful
     * requestCalendarReservations replaces its contents.
     */
    private val _lastFetchedReservations = mutableListOf<Reservation>()

    override fun getLastFetchedReservations(): List<Reservation> {
        // Returns the backing mutable list itself, so a caller holding it sees later clears and
        // refills.
        return _lastFetchedReservations
    }

    /**
     * Cancel a reservation that was not checked in
     *
     */
    override fun cancelEventNoCheckIn(reservationId: Long): Completable {

        val cancellationChange = EventChangeModel.createWithType("cancellation-no-checkin")
        val postCancellation = authDeviceAPI.postEventCheckinResult(reservationId, cancellationChange)
        val deleteEvent = authDeviceAPI.deleteEvent(reservationId)

        // The delete runs first. The cancellation-no-checkin result is posted only after the
        // delete completes, and a failed delete skips the post and fails the Completable.
        return deleteEvent.andThen(postCancellation.ignoreElement())
                .observeOn(schedulerProvider.uiScheduler)
    }

    /**
     * Cancel a reservation
     *
     */
    override fun cancelEventExplicit(reservationId: Long): Completable {
        val cancellationChange = EventChangeModel.createWithType("cancellation-explicit")
        val postCancellation = authDeviceAPI.postEventCheckinResult(reservationId, cancellationChange)
        val deleteEvent = authDeviceAPI.deleteEvent(reservationId)

        // Same order as the no-check-in cancellation; only the posted change type differs.
        return deleteEvent.andThen(postCancellation.ignoreElement())
                .observeOn(schedulerProvider.uiScheduler)
    }


    /**
     * End a reservation early
     *
     */
    override fun endEvent(reservationId: Long): Completable {
        // Reads the current reservation, patches a copy back, and posts the end_early result only
        // after the patch completes. The copy passes all ten fields by position, with the seventh
        // replaced by the current epoch seconds (for example, 90_500 ms becomes 90). Reordering
        // the DTO's constructor parameters would change which fields are overwritten.
        return authDeviceAPI.requestCalendarReservation(reservationId).flatMapCompletable { bodyDto ->
            val reservation = bodyDto.reservation
            // ends the reservation now; the second field is set to false and the tenth to null
            val updatedReservationBody = reservation.copy(
                    reservation.component1(),
                    false,
                    reservation.component3(),
                    reservation.component4(),
                    reservation.component5(),
                    reservation.component6(),
                    Calendar.getInstance().timeInMillis / 1000,
                    reservation.component8(),
                    reservation.component9(),
                    null)
            val reservationRequestBodyDto = ReservationRequestBodyDto(reservation = updatedReservationBody)
            authDeviceAPI.patchCalendarReservation(reservationId, reservationRequestBodyDto)
        }.andThen(authDeviceAPI.postEventCheckinResult(reservationId, EventChangeModel.createWithType("end_early")).ignoreElement())
                .observeOn(schedulerProvider.uiScheduler)
    }

    /**
     * Checkin a reservation, logging the result
     *
     */
    override fun checkInEvent(
            reservationId: Long,
            type: String
    ): Completable {
        // The caller's type string is used as the change type as is. The response body is dropped,
        // so only success or failure reaches the caller.
        val eventRequestBody = EventChangeModel.createWithType(type)
        return authDeviceAPI.postEventCheckinResult(reservationId, eventRequestBody)
                .ignoreElement()
                .observeOn(schedulerProvider.uiScheduler)
    }


    /**
     * The cache update comes after observeOn, so the list is cleared and refilled on the UI
     * scheduler. On error the list keeps its old contents, and the error is logged and still
     * reaches the subscriber.
     */
    override fun requestCalendarReservations(roomId: Long): Single<List<Reservation>> {
        return createCalendarReservationsSingle(roomId)
                .observeOn(schedulerProvider.uiScheduler)
                .doOnSuccess {
                    _lastFetchedReservations.clear()
                    _lastFetchedReservations.addAll(it)
                }.doOnError {
                    Timber.e(it)
                }
    }

    /**
     * Create a reservation.
     *
     */
    override fun createReservation(
            reserveRoomRequest: MainViewModel.ReserveRoomRequest
    ): Single<Reservation> {

        // Start and end are copied in seconds straight from the request; the source comes from the
        // constant, not the request.
        val reservationDto = ReservationDto(
                calendarId = reserveRoomRequest.calendarId,
                roomId = reserveRoomRequest.roomId,
                startsAt = reserveRoomRequest.startsAtSeconds,
                endsAt = reserveRoomRequest.endsAtSeconds,
                source = RESERVATION_SOURCE,
                title = reserveRoomRequest.title,
                checkedInTime = reserveRoomRequest.checkedInTime)
        val reservationBodyDto = ReservationRequestBodyDto(reservation = reservationDto)

        // The request's room id is used as the id for the POST.
        return authDeviceAPI
                .postCalendarReservation(
                        id = reserveRoomRequest.roomId,
                        reservationBody = reservationBodyDto)
                .map { reservationBodyDtoToDomainMapper.map(it) }
                .delay(DELAY_BEFORE_CALENDAR_SYNC_SECONDS, TimeUnit.SECONDS)
                .retry(HTTP_RETRY_ATTEMPTS.toLong())
                .observeOn(schedulerProvider.uiScheduler)
    }

    /**
     * Fetches the room's calendar reservations page by page, up to two weeks ahead,
     * and maps them into one flat list of reservations.
     */
    override fun createCalendarReservationsSingle(roomId: Long): Single<List<Reservation>> {
        Timber.d("requestCalendarReservations")

        // Moves fourteen days ahead and zeroes hour, minute and second, but not milliseconds. Run
        // at 15:42:10.250, it gives 00:00:00.250 local time fourteen days later; the conversion to
        // seconds drops the .250, so the range ends at that local midnight.
        val rightNow = GregorianCalendar()

        val daysAhead = 14
        rightNow.add(Calendar.DAY_OF_YEAR, daysAhead)
        rightNow[Calendar.SECOND] = 0
        rightNow[Calendar.MINUTE] = 0
        rightNow[Calendar.HOUR_OF_DAY] = 0

        val millisInFuture = rightNow.timeInMillis

        // Epoch seconds, passed as rangeEnd on every page request.
        val rangeEndSeconds = TimeUnit.MILLISECONDS.toSeconds(millisInFuture)

        // getPaginatedData calls the lambda with each page number it requests and emits the
        // collected page DTOs as one list. Each page maps to a reservation list, and flatten joins
        // them in page order.
        return getPaginatedData { page ->
            authDeviceAPI.requestCalendarReservations(
                    roomId = roomId,
                    page = page,
                    rangeEnd = rangeEndSeconds
            )
        }
                .map { reservationsWrapperDtoList ->
                    reservationsWrapperDtoList.map { calendarReservationsDtoToDomainMapper.map(it) }
                            .flatten()
                }
                .observeOn(schedulerProvider.uiScheduler)
    }
}
