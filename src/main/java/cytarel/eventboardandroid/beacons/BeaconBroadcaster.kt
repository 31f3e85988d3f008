/*
 * Contract for broadcasting beacons for a device beacon and a list of reservations, plus a
 * disposal call.
 */
package cytarel.eventboardandroid.beacons

import cytarel.eventboardandroid.domain.Reservation
import cytarel.eventboardandroid.models.DeviceBeacon
import io.reactivex.Completable

interface BeaconBroadcaster {
    fun pulseBeacons(deviceBeacon: DeviceBeacon?, reservations: List<Reservation>): Completable
    fun dispose()
}
