package cytarel.eventboardandroid

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.ViewModelProvider
import cytarel.eventboardandroid.viewmodel.MainViewModel
import io.reactivex.schedulers.TestScheduler
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothAdapter
import stubs.server.ReplacementServer

/**
 * J29: every 60 s (RxJava's computation clock, run by the test) the main screen advertises the room's
 * beacon and one beacon per participant of a meeting in its check-in window (major = user id, minor =
 * reservation id).
 */
class BeaconTest : AppTestBase() {

    private val clock = TestScheduler()

    data class Advertised(val uuid: String, val major: Int, val minor: Int)

    private val adapter get() = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    private fun enableAdvertising() {
        shadowOf(adapter).setEnabled(true)
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
    }

    /** The iBeacon layout the app advertises: 02 15, uuid, major, minor, tx power. */
    private fun lastAdvertised(): Advertised? {
        val advertiser = adapter.bluetoothLeAdvertiser ?: return null
        val bytes = shadowOf(advertiser).lastAdvertisingData?.manufacturerSpecificData?.get(0x004c) ?: return null
        val b = ByteBuffer.wrap(bytes, 2, 20)
        return Advertised(UUID(b.long, b.long).toString(), b.short.toInt() and 0xffff, b.short.toInt() and 0xffff)
    }

    /** Everything advertised over a pulse's cycle (500 ms per beacon, each participant's three times). */
    private fun advertisedInAPulse(): Set<Advertised> {
        val seen = mutableSetOf<Advertised>()
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            runFor(50)
            lastAdvertised()?.let { seen.add(it) }
        }
        return seen
    }

    /**
     * Runs the main screen's 60 s beacon timer up to [seconds], clear of a minute's last second (a
     * pulse there has room for one participant beacon only).
     */
    private fun pulseAt(seconds: Long) {
        while (DateTime.now().secondOfMinute >= 58) Thread.sleep(100)
        clock.advanceTimeTo(seconds, TimeUnit.SECONDS)
    }

    /** The main screen, once its first calendar sync is in. */
    private fun startSynced() {
        val screen = startMainScreen(clock)
        val viewModel = ViewModelProvider(screen)[MainViewModel::class.java]
        waitUntil(what = "first calendar sync") { clock.triggerActions(); viewModel.calendarReservationsReceivedEventLiveData.value != null }
    }

    @Test
    fun theRoomAndTheParticipantsOfAMeetingInItsCheckInWindowAreAdvertised() {
        val now = System.currentTimeMillis() / 1000
        val meeting = server.addReservation(ReplacementServer.DEVICE_ROOM_ID, "Retro", now + 120, now + 1800,
            "alice@example.com", "bob@example.com", "carol@example.com").get("id").asInt
        server.setCheckInStatus("alice@example.com", "default")
        server.setCheckInStatus("bob@example.com", "Unknown")
        server.setCheckInStatus("carol@example.com", "checked_in")
        startSynced()
        enableAdvertising()

        // The seeded organization's uuid, which the room's beacon information also carries.
        val uuid = UUID.nameUUIDFromBytes("organization-1".toByteArray()).toString()
        val room = Advertised(uuid, 1, ReplacementServer.DEVICE_ROOM_ID.toInt())
        val expected = setOf(room, Advertised(room.uuid, 3001, meeting), Advertised(room.uuid, 3002, meeting))
        // Only the meeting in its window counts, and only its participants not checked in.
        pulseAt(60)
        assertEquals(expected, advertisedInAPulse())
        assertEquals(listOf(setOf("alice@example.com", "bob@example.com", "carol@example.com")), server.idLookups().map { it.toSet() })

        // The next pulse takes the user ids from the cache.
        pulseAt(120)
        assertEquals(expected, advertisedInAPulse())
        assertEquals(1, server.idLookups().size)
    }

    @Test
    fun withoutABluetoothAdapterNothingIsBroadcast() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        val now = System.currentTimeMillis() / 1000
        server.addReservation(ReplacementServer.DEVICE_ROOM_ID, "Retro", now + 120, now + 1800, "alice@example.com")
        server.setCheckInStatus("alice@example.com", "default")
        startSynced()
        pulseAt(60)
        runFor(3000)
        assertTrue(server.idLookups().isEmpty())
        // The main screen made no broadcaster for want of Bluetooth, rather than not getting there.
        assertTrue(crashlytics().any { it.msg == "This device does not support bluetooth. We will not try to broadcast." })
    }
}
