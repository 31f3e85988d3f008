package cytarel.eventboardandroid

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.google.firebase.crashlytics.FirebaseCrashlytics
import cytarel.eventboardandroid.activities.MainEventActivity
import cytarel.eventboardandroid.analytics.Event
import cytarel.eventboardandroid.analytics.EventDataType
import cytarel.eventboardandroid.analytics.EventType
import cytarel.eventboardandroid.analytics.SegmentAnalytics
import cytarel.eventboardandroid.fragments.ReservationDrawerFragment
import java.io.IOException
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.server.ReplacementServer
import timber.log.Timber

/** J30: crash logs and keys go to Crashlytics, analytics sessions and bookings to Segment. */
class ReportingTest : AppTestBase() {

    private val crashlytics = FirebaseCrashlytics.getInstance()

    @Before
    fun forgetEarlierReports() {
        crashlytics.logs.clear()
        crashlytics.recordedExceptions.clear()
        crashlytics.customKeys.clear()
        synchronized(SegmentAnalytics.recentEvents) { SegmentAnalytics.recentEvents.clear() }
    }

    private fun events(type: EventType): List<Event> =
        synchronized(SegmentAnalytics.recentEvents) { SegmentAnalytics.recentEvents.filter { it.type == type } }

    private fun touch(screen: MainEventActivity) {
        val now = SystemClock.uptimeMillis()
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
    }

    private fun book(screen: MainEventActivity, title: String) {
        themeButton(screen, R.string.accessibility_create_reservation)!!.performClick()
        lateinit var drawer: View
        waitUntil(what = "reservation drawer") {
            screen.supportFragmentManager.fragments.filterIsInstance<ReservationDrawerFragment>().firstOrNull()?.view?.also { drawer = it } != null
        }
        drawer.findViewById<EditText>(R.id.meetingNameEditText)!!.setText(title)
        drawer.findViewById<View>(R.id.reserveRoomButton)!!.performClick()
    }

    @Test
    fun theMainScreenReportsItsKeysSessionsBookingsAndFailures() {
        server.setOrganizationFlags() // books from the drawer, not the quick booking
        val screen = startMainScreen()
        assertEquals(mapOf("device_id" to ReplacementServer.DEVICE_ID.toInt(), "device_uuid" to server.device().get("uuid").asString,
            "theme_id" to ReplacementServer.THEME_IDENTIFIER, "company_id" to ReplacementServer.ORG_ID), crashlytics.customKeys)

        touch(screen)
        val session = events(EventType.SESSION_START).single().properties
        assertEquals(ReplacementServer.DEVICE_ID.toString(), session[EventDataType.KEY_DEVICE_ID])
        assertEquals(ReplacementServer.ORG_ID.toString(), session[EventDataType.KEY_COMPANY_ID])

        book(screen, "Quick sync")
        waitUntil(what = "the booking tracked") { events(EventType.RESERVATION_CREATED).isNotEmpty() }
        val booked = server.reservations().single { it.get("title").asString == "Quick sync" }
        val tracked = events(EventType.RESERVATION_CREATED).single().properties
        assertEquals(booked.get("id").asString, tracked[EventDataType.KEY_EVENT_TEEM_ID])
        assertEquals("true", tracked[EventDataType.KEY_EVENT_FOR_ASSIGNED_ROOM])
        assertEquals("add_event_slider", tracked[EventDataType.KEY_EVENT_RESERVATION_METHOD])

        server.stop()
        book(screen, "Offline sync")
        waitUntil(what = "the failure recorded") {
            crashlytics.recordedExceptions.toList().any { it is IOException && ":${server.port()}" in it.message.orEmpty() }
        }
        assertEquals(1, events(EventType.RESERVATION_CREATED).size)
    }

    @Test
    fun aSessionLastsThirtySecondsFromTheLastTouchThatRestartedIt() {
        val screen = startMainScreen()
        val looper = shadowOf(Looper.getMainLooper())
        touch(screen)
        looper.idleFor(Duration.ofSeconds(1))
        touch(screen)
        assertEquals("a touch in the first seconds keeps the session", 1, events(EventType.SESSION_START).size)

        looper.idleFor(Duration.ofSeconds(10))
        touch(screen)
        assertEquals("a later touch starts another session", 2, events(EventType.SESSION_START).size)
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
        // Every application started in this JVM planted its tree, so a line may come more than once.
        val levels = setOf("verbose", "debug", "info", "warning", "error without throwable")
        assertEquals(setOf("debug"), crashlytics.logs.filter { it in levels }.toSet())
        assertEquals(setOf(error), crashlytics.recordedExceptions.filter { it === error || it === warning }.toSet())
    }
}
