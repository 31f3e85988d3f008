/*
 * Checks the heartbeat's calendar, ping and configuration timers by passing an RxJava
 * TestScheduler to startMainScreen, so virtual time moves only when the test advances it. start()
 * waits for the first sync and ping. After that, at(seconds) moves the clock to an absolute offset
 * and lets the app process the results. Assertions read either the pings that the replacement
 * server recorded or the MainViewModel's live data and settings. The second test shows that
 * server-sent intervals and the check-in window replace the defaults, and that intervals of zero
 * or less leave the previous periods in place.
 */
package cytarel.eventboardandroid

import androidx.lifecycle.ViewModelProvider
import cytarel.eventboardandroid.activities.MainEventActivity
import cytarel.eventboardandroid.viewmodel.MainViewModel
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.server.ReplacementServer

class HeartbeatTest : AppTestBase() {

    private val clock = TestScheduler()
    private lateinit var screen: MainEventActivity
    private lateinit var viewModel: MainViewModel

    private fun start() {
        screen = startMainScreen(clock)
        viewModel = ViewModelProvider(screen)[MainViewModel::class.java]
        // triggerActions runs the work that is due at the current virtual time on each poll;
        // without it, the calls scheduled at time zero never run.
        waitUntil(what = "first sync and ping") { clock.triggerActions(); synced() && server.pings().isNotEmpty() }
    }

    /** Runs the heartbeat's timers up to [seconds] after the main screen started. */
    private fun at(seconds: Long) {
        // advanceTimeTo is absolute, so successive calls must pass increasing values; runFor(300)
        // then gives the server responses time to arrive.
        clock.advanceTimeTo(seconds, TimeUnit.SECONDS)
        runFor(300)
    }

    /**
     * With no title, any received reservation list counts as synced; a missing event or list
     * yields false.
     */
    private fun synced(title: String? = null) =
        viewModel.calendarReservationsReceivedEventLiveData.value?.peekContent()?.reservations
            ?.let { list -> title == null || list.any { it.title == title } } == true

    private fun addMeeting(title: String, fromNow: Long): Long {
        val now = System.currentTimeMillis() / 1000
        return server.addReservation(ReplacementServer.DEVICE_ROOM_ID, title, now + fromNow, now + 1800).get("id").asLong
    }

    private fun reservationsAllowed() = viewModel.requireDeviceSettings().eventBoard.isAllowReservations == true

    @Test
    fun pingCalendarAndConfigurationFollowTheirTimers() {
        start()
        assertEquals(ReplacementServer.DEVICE_ID, server.pings().single().get("device_id").asLong)
        // The battery stayed at 80 % since the heartbeat started.
        assertEquals(0.0, server.pings().single().getAsJsonObject("data").get("battery_delta").asDouble, 0.0)

        addMeeting("Later meeting", 7200)
        // 179 then 180 brackets the default calendar interval: the new meeting is absent one
        // second early and arrives exactly on time.
        at(179)
        assertFalse(synced("Later meeting"))
        at(180)
        waitUntil(what = "calendar at 180 s") { synced("Later meeting") }

        battery(75)
        // The battery drops to 75 % before the 450 s ping, and 449 then 450 brackets that ping's
        // interval.
        at(449)
        assertEquals(1, server.pings().size)
        at(450)
        waitUntil(what = "ping at 450 s") { server.pings().size == 2 }
        // From 80 % to 75 %: the delta is a fraction, as the level is.
        assertEquals(0.05, server.pings()[1].getAsJsonObject("data").get("battery_delta").asDouble, 1e-9)

        server.setEventBoardSetting("allow_reservations", false)
        // The setting changes at once on the server, but the app only sees it at the 900 s
        // configuration tick.
        at(899)
        assertTrue(reservationsAllowed())
        at(900)
        waitUntil(what = "configuration at 900 s") { !reservationsAllowed() }
    }

    @Test
    fun serverIntervalsAndTheCheckInWindowOverrideButZeroOrLessIsIgnored() {
        // These server intervals (120, 600 and 60 s) replace the defaults used by the first test.
        server.setDefaultSetting("site", "periodic_queries", mapOf("calendar_update" to 120, "configuration" to 600, "ping" to 60))
        // A meeting two minutes ahead puts the room in its check-in window as soon as the screen
        // starts.
        addMeeting("Stand-up", 120)
        start()
        // In a check-in window the calendar is polled every 10 s.
        waitUntil(what = "check-in screen") {
            clock.triggerActions(); screen.supportFragmentManager.findFragmentByTag("CheckInFragment") != null
        }
        addMeeting("Later meeting", 7200)
        at(10)
        waitUntil(what = "calendar at 10 s") { synced("Later meeting") }
        at(60)
        waitUntil(what = "ping at 60 s") { server.pings().size == 2 }

        // Zeros and a negative value are sent here; the assertions below expect the 600 s and 60 s
        // periods to stay in force.
        server.setDefaultSetting("site", "periodic_queries", mapOf("calendar_update" to 0, "configuration" to -1, "ping" to 0))
        server.setEventBoardSetting("allow_reservations", false)
        at(600)
        waitUntil(what = "configuration at 600 s") { !reservationsAllowed() }
        at(660)
        // 12 pings by 660 s: one at the start plus one every 60 s (660 / 60 = 11).
        waitUntil(what = "ping still every 60 s") { server.pings().size == 12 }
        server.setEventBoardSetting("allow_reservations", true)
        // 1200 s is the next tick of the 600 s configuration period.
        at(1200)
        waitUntil(what = "configuration still every 600 s") { reservationsAllowed() }
    }
}
