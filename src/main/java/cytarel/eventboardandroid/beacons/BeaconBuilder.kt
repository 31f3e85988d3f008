/*
 * Builds an AltBeacon Beacon from a UUID string and numeric major and minor identifiers, with
 * fixed manufacturer code and transmit power.
 */
package cytarel.eventboardandroid.beacons

import org.altbeacon.beacon.Beacon

object BeaconBuilder {
    fun buildBeacon(uuid:String, major:Number, minor:Number): Beacon {
        return Beacon.Builder()
            .setId1(uuid)
            .setId2(major.toString())
            .setId3(minor.toString())
            .setManufacturer(0x004c)
            .setTxPower(-59)
            .build()
    }
}
