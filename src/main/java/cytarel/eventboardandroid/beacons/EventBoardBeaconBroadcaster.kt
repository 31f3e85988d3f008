/*
 * Turns reservations near their start time into per-participant beacons and hands them, with the
 * device's own beacon, to a new BeaconRepeater. pulseBeacons stops any previous repeater and
 * filters reservations by the event board's check-in window. It then resolves participant emails
 * to user ids and builds one beacon per matching participant from the organization UUID and the
 * low 16 bits of the user and reservation ids. The repeater runs only when a transmitter is
 * available and transmission is supported, and it is sized to the seconds left in the current
 * minute.
 */
package cytarel.eventboardandroid.beacons

import android.content.Context
import cytarel.eventboardandroid.domain.Reservation
import cytarel.eventboardandroid.helpers.ParticipantFetcher
import cytarel.eventboardandroid.models.DeviceBeacon
import cytarel.eventboardandroid.sync.EBSync
import cytarel.eventboardandroid.sync.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Provider
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconTransmitter
import org.joda.time.DateTime

class EventBoardBeaconBroadcaster(private val beaconTransmitterProvider: Provider<BeaconTransmitter>,
                                  private val schedulerProvider: SchedulerProvider,
                                  private val participantFetcher: ParticipantFetcher,
                                  private val ebSync: EBSync,
                                  private val context: Context) : BeaconBroadcaster {

    /**
     * Replaced on each pulseBeacons call and stopped by dispose.
     */
    private var repeater: BeaconRepeater? = null

    override fun pulseBeacons(deviceBeacon: DeviceBeacon?, reservations: List<Reservation>) : Completable {
        // Runs before the null check, so a null deviceBeacon still ends prior broadcasting.
        dispose()

        if (deviceBeacon == null) {
            return Completable.complete()
        }

        val beacon = BeaconBuilder.buildBeacon(deviceBeacon.uuid, deviceBeacon.major, deviceBeacon.minor)
        val eventBoard = ebSync.eventBoard
        // Missing or non-positive lengths fall back to five minutes below.
        val beforePeriod = eventBoard.showCheckinBeforeLength ?: 0
        val afterPeriod = eventBoard.showCheckinAfterLength ?: 0

        return getBeacons(
                filterReservations(
                        reservations,
                        minutesToMilliseconds(if (beforePeriod > 0) beforePeriod else 5),
                        minutesToMilliseconds(if (afterPeriod > 0) afterPeriod else 5)
                )
        )
                .flatMapCompletable { beacons ->
                    val durationUntilNextMinute = 60 - DateTime.now().secondOfMinute().get()
                    val beaconTransmitter = beaconTransmitterProvider.get()
                    // Without a transmitter, or with a nonzero support code, nothing is broadcast
                    // and the result completes at once.
                    if (beaconTransmitter != null
                            && BeaconTransmitter.checkTransmissionSupported(context) == 0) {
                        // At second 45 of a minute the duration is (60 - 45) * 1000 = 15000 ms.
                        repeater = BeaconRepeater(beaconTransmitter, schedulerProvider, beacon, beacons, durationUntilNextMinute * 1000L)
                        repeater?.start()
                    }
                    else {
                        Completable.complete()
                    }
                }
    }

    override fun dispose() {
        repeater?.stop()
    }

    private fun filterReservations(reservations: List<Reservation>, checkInBeforeLength: Long, checkInAfterLength: Long) : List<Reservation> {
        val time = DateTime.now()
        return reservations.filter {
            // The start must lie strictly inside the window: with five minutes each way, a 10:00
            // start qualifies from just after 9:55 until just before 10:05.
            time.isAfter(it.startsAtAsMillis - checkInBeforeLength)
                    && time.isBefore(it.startsAtAsMillis + checkInAfterLength)
        }
    }

    fun getBeacons(reservations: List<Reservation>): Single<List<Beacon>> {
        // Lowercased and deduplicated so each email is looked up once, matching the lowercased key
        // used below.
        val emails = reservations
            .flatMap { it.participants }
            .map { it.email.lowercase() }
            .distinct()

        return participantFetcher.getParticipantIds(emails)
            .map { userEmailToUserIdMap ->
                val beacons = mutableListOf<Beacon>()
                for (reservation in reservations) {
                    // Only participants whose lowercased check-in status equals a CheckInStatus
                    // value get a beacon.
                    val matchingParticipants = reservation.participants.filter { participant ->
                        CheckInStatus.values().any {
                            it.status.equals(participant.checkInStatus.lowercase())
                        }
                    }

                    for (participant in matchingParticipants) {
                        val userEmail = participant.email.lowercase()
                        // Participants without a resolved user id are skipped.
                        val userId = userEmailToUserIdMap[userEmail] ?: continue

                        val majorBits = lastSixteenBits(userId)
                        val minorBits = lastSixteenBits(reservation.id)
                        val uuid = ebSync.organizationUUID ?: ""
                        beacons.add(BeaconBuilder.buildBeacon(uuid, majorBits, minorBits))
                    }
                }
                return@map beacons
            }
    }

    private fun lastSixteenBits(value: Long): Long {
        // Keeps the low 16 bits: 70000 gives 70000 - 65536 = 4464, and because shr keeps the sign,
        // -1 gives 65535.
        return (value - ((value shr 16) shl 16))
    }

    private fun minutesToMilliseconds(minutes: Int): Long {
        // The Long literal keeps the product in Long.
        return minutes * 60000L
    }

    companion object {
        private const val TAG = "EventBoardBeaconBroadcaster"

        enum class CheckInStatus(val status: String) {
            EMPTY(""), DEFAULT("default"), UNKNOWN("unknown")
        }
    }
}
