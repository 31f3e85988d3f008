package cytarel.eventboardandroid.helpers

import cytarel.eventboardandroid.domain.Reservation
import cytarel.eventboardandroid.repository.ReservationRepository
import cytarel.eventboardandroid.sync.EBSync
import javax.inject.Inject
import kotlin.math.min
import org.joda.time.DateTime
import org.joda.time.Minutes

/**
 * Utility to allow us to retrieve details about an available booking based on
 * the current and upcoming reservations, if any, that is directly adjacent (directly before) to an
 * upcoming reservation
 */
class AdjacentRemainderUtil @Inject constructor(
	private val ebSync: EBSync,
	private val reservationRepository: ReservationRepository
) {

	companion object {
		// Default maximum booking time block is 100 minutes
		private const val DEFAULT_RESERVATION_BLOCK = 100
	}

	// Represents a booking time slot
	data class AdjacentRemainderSlot(
		// The duration of the booking
		val durationMinutes: Int,
		// The start time of the booking
		val startDateTime: DateTime,
		// The end time of the booking
		val endDateTime: DateTime
	)

	sealed class AdjacentRemainderState (
		/**
		 * The reservation in progress. Can be null since some rooms do not have current reservations
		 */
		val reservationInProgress: Reservation?,
		/**
		 * The first available slot for booking this room, or null if not available.
		 */
		val firstSlot: AdjacentRemainderSlot?,
		/**
		 * The second available slot for booking this room, or null if not available.
		 */
		val secondSlot: AdjacentRemainderSlot?
	) {

		/**
		 * This state represents the case where there is a current reservation (or not),
		 * but the gap between current and upcoming is too small.
		 */
		class NotAvailable(reservationInProgress: Reservation?) : AdjacentRemainderState(
			reservationInProgress = reservationInProgress,
			firstSlot = null,
			secondSlot = null
		)

		/**
		 * This state represents the case where there is a current reservation (or not),
		 * and there is only room for the first booking slot before the next reservation.
		 */
		class OneSlotAvailable(
			reservationInProgress: Reservation?,
			firstSlot: AdjacentRemainderSlot
		) : AdjacentRemainderState(
			reservationInProgress = reservationInProgress,
			firstSlot = firstSlot,
			secondSlot = null
		)

		/**
		 * This state represents the case where there is a current reservation (or not),
		 * and there is room for two booking slots before the next reservation.
		 */
		class TwoSlotsAvailable(
			reservationInProgress: Reservation?,
			firstSlot: AdjacentRemainderSlot,
			secondSlot: AdjacentRemainderSlot
		) : AdjacentRemainderState(
			reservationInProgress = reservationInProgress,
			firstSlot = firstSlot,
			secondSlot = secondSlot
		)

	}

	/**
	 * Returns the booking slots available before the next reservation.
	 */
	@JvmOverloads
	fun getState(
		currentDateTime: DateTime = DateTime.now(),
		reservations: List<Reservation> = filterReservations(reservationRepository.getLastFetchedReservations())
	): AdjacentRemainderState {
		// Slots are measured from this time; it moves to the end of a meeting in progress.
		var usableCurrentDateTime = currentDateTime
		val firstReservation = reservations.getOrNull(0)
		val secondReservation = reservations.getOrNull(1)

		var meetingInProgress: Reservation? = null
		var nextMeeting: Reservation? = null

		// Index 0 is the earliest unfinished reservation, because the default list is sorted by
		// start and ended or pending-delete reservations are removed.
		val isMeetingInProgress = firstReservation != null && isMeetingInProgress(usableCurrentDateTime, firstReservation)
		if (isMeetingInProgress) {
			// Slots are only offered once the current meeting is within 35 minutes of ending.
			// Otherwise the room stays not available, with that meeting reported.
			val doesCurrentMeetingEndLessThanMin = doesCurrentMeetingEndLessThanMin(usableCurrentDateTime, 35, firstReservation!!)
			if (!doesCurrentMeetingEndLessThanMin) {
				return AdjacentRemainderState.NotAvailable(firstReservation)
			}
			meetingInProgress = firstReservation
			nextMeeting = secondReservation

			// If a meeting is in progress, our current datetime becomes the meeting's end
			// and the following reservation becomes the next meeting.
			val currentReservationEndMilliseconds = firstReservation.endsAt * 1000L
			// Both slots start when the current meeting ends, not now.
			usableCurrentDateTime = DateTime(currentReservationEndMilliseconds)
		} else {
			meetingInProgress = null
			// With no meeting in progress, the earliest reservation is the next meeting.
			nextMeeting = firstReservation
		}

		// Find the next meeting. This is null if there is no next meeting
		val nextMeetingStartTime = if (nextMeeting != null) {
			DateTime(nextMeeting.startsAt * 1000L)
		} else {
			null
		}

		// With no next meeting, this is the full max booking length.
		val minutesUntilNextMeeting = getMinutesBetween(usableCurrentDateTime, nextMeetingStartTime)

		return when {
			// Under 5 minutes to the next meeting gives no slot.
			minutesUntilNextMeeting < 5 -> {
				AdjacentRemainderState.NotAvailable(meetingInProgress)
			}
			else -> {
				val adjacentRemainderMinutes = getAdjacentRemainderMinutes(usableCurrentDateTime)
				// Example: at 10:12 with the next meeting in 60 minutes, the first slot is min(60,
				// 18) = 18 minutes, ending 10:30.
				val availableMinutes = min(minutesUntilNextMeeting, adjacentRemainderMinutes)
				// Truncating makes the end land on the boundary: 10:12:40 plus 18 minutes becomes
				// 10:30:00.
				val slotEndDateTime = usableCurrentDateTime.plusMinutes(availableMinutes).truncateSeconds()
				val firstSlotInfo = AdjacentRemainderSlot(
					durationMinutes = availableMinutes,
					startDateTime = usableCurrentDateTime,
					endDateTime = slotEndDateTime
				)
				// If there is not enough time for a second slot before the next reservation,
				// only the first slot is offered.
				if (minutesUntilNextMeeting <= 35) {
					AdjacentRemainderState.OneSlotAvailable(
						reservationInProgress = meetingInProgress,
						firstSlot = firstSlotInfo
					)
				}

				else {
					// Get second slot duration: 30 minutes longer than the first, capped at the next meeting
					val secondSlotAvailableMinutes =
						min(minutesUntilNextMeeting, availableMinutes + 30)
					// Example: continuing 10:12, the second slot is min(60, 48) = 48 minutes,
					// ending 11:00.
					val secondSlotEndTime = usableCurrentDateTime
						.plusMinutes(secondSlotAvailableMinutes)
						.truncateSeconds()

					// Our second slot is possible; return the timings to create reservations
					val secondSlotInfo = AdjacentRemainderSlot(
						durationMinutes = secondSlotAvailableMinutes,
						startDateTime = usableCurrentDateTime,
						endDateTime = secondSlotEndTime
					)

					AdjacentRemainderState.TwoSlotsAvailable(
						reservationInProgress = meetingInProgress,
						firstSlot = firstSlotInfo,
						secondSlot = secondSlotInfo
					)
				}
			}
		}
	}

	// Determines whether or not a meeting is currently in progress.
	private fun isMeetingInProgress(currentDateTime: DateTime, reservation: Reservation) : Boolean {
		val reservationStartDateTime = DateTime(reservation.startsAt * 1000L)
		// Strictly before, so a reservation starting exactly now is not in progress.
		return reservationStartDateTime.isBefore(currentDateTime)
	}

	// Returns minutes between the two times, capped at the max booking length
	private fun getMinutesBetween(
		startDateTime: DateTime,
		endDateTime: DateTime?
	): Int {
		return getMaxBookingLength().let {
			if (endDateTime != null) {
				// Both ends are truncated so stray seconds don't drop a minute. 10:12:40 to 11:00
				// counts 48, not 47.
				val minutes = Minutes.minutesBetween(
					startDateTime.truncateSeconds(),
					endDateTime.truncateSeconds()
				)
				min(minutes.minutes, it)
			} else {
				it
			}
		}
	}

	// Removes seconds and ms from DateTime
	private fun DateTime.truncateSeconds() =
		this.withSecondOfMinute(0).withMillisOfSecond(0)

	// Get minutes until next half hour
	private fun getAdjacentRemainderMinutes(startDateTime: DateTime) : Int {
		val currentMinutes = startDateTime.minuteOfHour
		// Minute 0 gives 30 and minute 30 gives 30, so the result is 1 to 30 before the buffer.
		val minutesUntilNextRemainder = if (currentMinutes < 30) {
			30 - currentMinutes
		} else {
			60 - currentMinutes
		}
		return addBuffer(minutesUntilNextRemainder)
	}

	// Returns whether the current meeting in progress ends within the specified amount of minutes
	private fun doesCurrentMeetingEndLessThanMin(currentTime: DateTime, duration: Int,
												 currentMeeting: Reservation) : Boolean {
		val currentMeetingEnd = DateTime(currentMeeting.endsAt * 1000L)
		// Joda counts whole minutes only, so 35m59s counts as 35.
		val minLeftInCurrentMeeting = Minutes.minutesBetween(currentTime, currentMeetingEnd).minutes
		return minLeftInCurrentMeeting <= duration
	}

	// Retrieve the max booking length in minutes
	private fun getMaxBookingLength() : Int {
		// Seconds are converted to minutes, e.g. 3600 gives 60. A zero limit or unrestricted
		// booking falls back to 100. Either field being null throws.
		return ebSync.eventBoard.maxBookingLengthSeconds!!.toInt().let {
			if (it != 0 && ebSync.eventBoard.isRestrictBookingLength!!) {
				it / 60
			} else {
				DEFAULT_RESERVATION_BLOCK
			}
		}
	}

	// Filters out reservations that are pending delete OR the meeting end has passed
	private fun filterReservations(listIn: List<Reservation>) : List<Reservation> {
		val listToBeReturned = getReservationsSortedByStartTime(listIn).toMutableList()

		return listToBeReturned.filterNot { it.isPendingDelete }
			.filterNot { isEndOfMeetingBeforeNow(it) }

	}

	// Checks if the end of a meeting is before our current time
	private fun isEndOfMeetingBeforeNow(reservation: Reservation) : Boolean {
		val reservationEndDateTime = DateTime(reservation.endsAt * 1000L)
		// Uses the device clock, not the time passed to getState.
		return reservationEndDateTime.isBeforeNow
	}

	private fun getReservationsSortedByStartTime(listIn: List<Reservation>) : List<Reservation> {
		return listIn.sortedBy { it.startsAt }
	}

	// Adds 30 minutes when 5 minutes or less remain.
	private fun addBuffer(minRemaining: Int) : Int {
		var addedBuffer = minRemaining
		// Example: 4 minutes left becomes 34, so the slot runs to the following half hour.
		return if (minRemaining <= 5) {
			addedBuffer = minRemaining + 30
			addedBuffer
		} else
			addedBuffer
	}

}
