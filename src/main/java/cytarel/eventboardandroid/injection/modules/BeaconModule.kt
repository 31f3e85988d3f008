/*
 * Supplies the beacon broadcaster only when a Bluetooth adapter can be found, and injects null
 * otherwise, so consumers must handle a missing broadcaster. The transmitter reaches the
 * broadcaster through a Provider rather than directly. No transmitter is built while the
 * broadcaster is created; one is built each time the broadcaster calls get(). Building a
 * transmitter can itself yield null when construction fails.
 */
package cytarel.eventboardandroid.injection.modules

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.AdvertiseSettings
import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import cytarel.eventboardandroid.beacons.BeaconBroadcaster
import cytarel.eventboardandroid.beacons.EventBoardBeaconBroadcaster
import cytarel.eventboardandroid.helpers.ParticipantFetcher
import cytarel.eventboardandroid.sync.EBSync
import cytarel.eventboardandroid.sync.SchedulerProvider
import javax.inject.Provider
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.BeaconTransmitter
import timber.log.Timber

@Module
class BeaconModule {
    @Provides
    fun providesBeaconBroadcaster(
            schedulerProvider: SchedulerProvider,
            participantFetcher: ParticipantFetcher,
            ebSync: EBSync,
            @ApplicationContext context: Context,
            beaconTransmitterProvider: Provider<BeaconTransmitter>
    ): BeaconBroadcaster? {
        return when {
            // The adapter check runs on every injection because this binding is unscoped.
            deviceSupportBluetooth(context) -> EventBoardBeaconBroadcaster(
                beaconTransmitterProvider,
                schedulerProvider,
                participantFetcher,
                ebSync,
                context
            )
            else -> {
                Timber.d("This device does not support bluetooth. We will not try to broadcast.")
                null
            }
        }
    }

    @Provides
    fun providesBeaconTransmitter(@ApplicationContext context: Context): BeaconTransmitter? {
        // The layout string tells BeaconParser how the advertised frame is built; any receiver
        // must parse the same layout.
        val parser = BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24")
        var beaconTransmitter: BeaconTransmitter? = null
        // The advertise mode is set inside the try, so it is applied only when construction
        // succeeds.
        try {
            beaconTransmitter = BeaconTransmitter(context, parser)
            beaconTransmitter.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
        } catch (e: NullPointerException) {
            Timber.d("Couldn't instantiate a Beacon Transmitter")
        }
        return beaconTransmitter
    }

    private fun deviceSupportBluetooth(context: Context): Boolean {
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        // When the system service is absent or reports no adapter, the legacy default adapter is
        // tried; the device counts as Bluetooth-capable if either route returns an adapter.
        val bluetoothAdapter = bluetoothManager?.adapter ?: BluetoothAdapter.getDefaultAdapter()
        return bluetoothAdapter != null
    }
}
