/*
 * Checks what the app reports through its crash log and analytics. It covers the key=value lines
 * logged at info level for the main screen, session start and end driven by touches,
 * reservation-created events, network failures, and which Timber levels are forwarded. events()
 * parses each analytics track line in the crash log into a map of its KEY_ fields. The Map get
 * operator then lets tests look values up by EventDataType. Session timing runs on the main
 * looper's clock, which idleFor moves on.
 */
package cytarel.eventboardandroid

import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import cytarel.eventboardandroid.activities.MainEventActivity
import cytarel.eventboardandroid.analytics.EventDataType
import cytarel.eventboardandroid.analytics.EventType
import cytarel.eventboardandroid.fragments.ReservationDrawerFragment
import java.io.IOException
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.server.ReplacementServer
import timber.log.Timber

/** J30: crash logs and keys go to Crashlytics, analytics sessions and bookings to Segment. */
class ReportingTest : AppTestBase() {

    /** The properties of each tracked event of [type], from the analytics stand-in's debug lines. */
    private fun events(type: EventType): List<Map<String, String>> = crashlytics()
        .filter { it.msg.startsWith("Analytics track Event(type=$type,") }
        .map { line -> Regex("(KEY_\\w+)=([^,}]*)").findAll(line.msg).associate { it.groupValues[1] to it.groupValues[2] } }

    /**
     * Looks up by the enum's name, which is the key the events() regex captured:
     * session[KEY_DEVICE_ID] reads the "KEY_DEVICE_ID" entry.
     */
    private operator fun Map<String, String>.get(key: EventDataType) = get(key.name)

    /**
     * Sends one ACTION_DOWN at (10, 10), with the current uptime as both down time and event time.
     * The tests show that this alone starts or extends a session.
     */
    private fun touch(screen: MainEventActivity) {
        val now = SystemClock.uptimeMillis()
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
    }

    /**
     * Opens the drawer, waits for ReservationDrawerFragment's view, sets the title, and, when day
     * is above 0, clicks that adapter position in the week-day picker. The default 0 leaves the
     * drawer's own day.
     */
    private fun book(screen: MainEventActivity, title: String, day: Int = 0) {
        themeButton(screen, R.string.accessibility_create_reservation)!!.performClick()
        lateinit var drawer: View
        waitUntil(what = "reservation drawer") {
            screen.supportFragmentManager.fragments.filterIsInstance<ReservationDrawerFragment>().firstOrNull()?.view?.also { drawer = it } != null
        }
        drawer.findViewById<EditText>(R.id.meetingNameEditText)!!.setText(title)
        if (day > 0) drawer.findViewById<RecyclerView>(R.id.weekDayPickerRecyclerView)!!.findViewHolderForAdapterPosition(day)!!.itemView.performClick()
        drawer.findViewById<View>(R.id.reserveRoomButton)!!.performClick()
    }

    @Test
    fun theMainScreenReportsItsKeysSessionsBookingsAndFailures() {
        server.setOrganizationFlags() // books from the drawer, not the quick booking
        val screen = startMainScreen()
        // Exactly these four lines, and no others, are logged at info level once the main screen
        // is up.
        assertEquals(setOf("device_id=${ReplacementServer.DEVICE_ID}", "device_uuid=${server.device().get("uuid").asString}",
            "theme_id=${ReplacementServer.THEME_IDENTIFIER}", "company_id=${ReplacementServer.ORG_ID}"),
            crashlytics(Log.INFO).map { it.msg }.toSet())

        touch(screen)
        // The first touch starts exactly one session, which carries the device and company ids.
        val session = events(EventType.SESSION_START).single()
        assertEquals(ReplacementServer.DEVICE_ID.toString(), session[EventDataType.KEY_DEVICE_ID])
        assertEquals(ReplacementServer.ORG_ID.toString(), session[EventDataType.KEY_COMPANY_ID])

        book(screen, "Quick sync")
        waitUntil(what = "the booking tracked") { events(EventType.RESERVATION_CREATED).isNotEmpty() }
        val booked = server.reservations().single { it.get("title").asString == "Quick sync" }
        val tracked = events(EventType.RESERVATION_CREATED).single()
        // The tracked event's id is the server's id for the new reservation, and the method is
        // add_event_slider.
        assertEquals(booked.get("id").asString, tracked[EventDataType.KEY_EVENT_TEEM_ID])
        assertEquals("true", tracked[EventDataType.KEY_EVENT_FOR_ASSIGNED_ROOM])
        assertEquals("add_event_slider", tracked[EventDataType.KEY_EVENT_RESERVATION_METHOD])

        // With the server stopped, the next booking fails with an IOException whose message names
        // the server's port. The wait matches on that.
        server.stop()
        // Tomorrow: today's slot now overlaps Quick sync, and the drawer refuses an overlap.
        book(screen, "Offline sync", day = 1)
        waitUntil(what = "the failure recorded") {
            crashlytics(Log.ERROR).any { it.throwable is IOException && ":${server.port()}" in it.throwable.message.orEmpty() }
        }
        // The failed booking is not tracked: the count stays at one.
        assertEquals(1, events(EventType.RESERVATION_CREATED).size)
    }

    @Test
    fun aSessionLastsThirtySecondsFromTheLastTouchThatRestartedIt() {
        val screen = startMainScreen()
        val looper = shadowOf(Looper.getMainLooper())
        touch(screen)
        // A second touch 1 s later falls in the first seconds of the session and does not start
        // another.
        looper.idleFor(Duration.ofSeconds(1))
        touch(screen)
        assertEquals("a touch in the first seconds keeps the session", 1, events(EventType.SESSION_START).size)

        looper.idleFor(Duration.ofSeconds(10))
        touch(screen)
        assertEquals("a later touch starts another session", 2, events(EventType.SESSION_START).size)
        // The end follows 30 s after the restart at 11 s: there is none at 29 s, and exactly one
        // by 31 s.
        looper.idleFor(Duration.ofSeconds(29))
        assertEquals(0, events(EventType.SESSION_END).size)
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals("thirty seconds after the last restart", 1, events(EventType.SESSION_END).size)
    }

    @Test
    fun crashlyticsGetsDebugLinesAndErrorsWithTheirThrowableOnly() {
        installApp(paired = false)
        app
        val warning = IllegalStateException("slow sync")
        val error = IllegalStateException("sync failed")
        Timber.v("verbose")
        Timber.d("debug")
        Timber.i("info")
        Timber.w(warning, "warning")
        Timber.e("error without throwable")
        Timber.e(error, "error")
        val levels = setOf("verbose", "debug", "info", "warning", "error without throwable")
        // Of the five messages, only "debug" shows at debug level. Verbose, info, warning and the
        // throwable-less error do not.
        assertEquals(listOf("debug"), crashlytics(Log.DEBUG).map { it.msg }.filter { it in levels })
        // At error level only the error's throwable is forwarded, and the warning's is not.
        assertEquals(listOf(error), crashlytics(Log.ERROR).map { it.throwable }.filter { it === error || it === warning })
    }
}
