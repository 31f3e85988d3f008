/*
 * Covers the check-in screen shown for a meeting whose check-in window is open, using meetings
 * that start a minute after the test begins. Tests wait for that screen to show the meeting's
 * title, then either tap its buttons or run the main looper's clock past the window. Each outcome
 * is checked on the server through the reservation's checked_in and deleted fields and the list of
 * changes recorded for it. The outcomes are a tap check-in, an automatic check-in, a release when
 * nobody checks in, and an explicit cancel. A meeting already checked in must record nothing, and
 * without event cancellation the cancel button is hidden.
 */
package cytarel.eventboardandroid

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import cytarel.eventboardandroid.activities.MainEventActivity
import cytarel.eventboardandroid.fragments.CheckInFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.ReplacementServer

class CheckInTest : AppTestBase() {

    private val now get() = System.currentTimeMillis() / 1000

    /** A meeting starting in a minute: its check-in window (5 min before to 10 min after the start) is open. */
    private fun upcoming(title: String) =
        server.addReservation(ReplacementServer.DEVICE_ROOM_ID, title, now + 60, now + 1800, "alice@example.com").get("id").asLong

    /**
     * Only a resumed check-in fragment counts, so the screen reads as closed once it is removed or
     * paused.
     */
    private fun checkInScreen(screen: MainEventActivity): View? =
        screen.supportFragmentManager.fragments.firstOrNull { it is CheckInFragment && it.isResumed }?.view

    private fun openCheckIn(screen: MainEventActivity, title: String): View {
        waitUntil(what = "check-in screen") { checkInScreen(screen)?.findViewById<TextView>(R.id.tvTitleUpNext)?.text?.toString() == title }
        return checkInScreen(screen)!!
    }

    /** Runs the main looper's clock (the check-in countdown) past the end of the window. */
    private fun passTheCheckInWindow() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(12))

    @Test
    fun checkInScreenCountsDownAndATapChecksTheMeetingIn() {
        val id = upcoming("Sprint sync")
        val screen = startMainScreen()
        val checkIn = openCheckIn(screen, "Sprint sync")
        val remaining = checkIn.findViewById<TextView>(R.id.tvTimeRemaining)!!
        val before = remaining.text.toString()
        // Minutes run from 0 to 11: the window ends 10 minutes after a start that is 1 minute
        // away, so at most 11:00 remains.
        assertTrue(before, before.matches(Regex("(\\d|1[01]):\\d{2}")))
        runFor(1500)
        // After 1.5 s of run time the countdown must have changed.
        assertNotEquals(before, remaining.text.toString())

        checkIn.findViewById<View>(R.id.checkInButton)!!.performClick()
        waitUntil(what = "checked in on the server") { !server.reservation(id).get("checked_in").isJsonNull }
        assertEquals(listOf("checkin"), changes(id))
        waitUntil(what = "check-in screen closed") { checkInScreen(screen) == null }
        // 12 minutes of looper time are past the window's end at 11 minutes; a meeting already
        // checked in must then be neither released nor given a further change.
        passTheCheckInWindow()
        runFor(2000)
        assertFalse(server.reservation(id).get("deleted").asBoolean)
        assertEquals(listOf("checkin"), changes(id))
    }

    @Test
    fun automaticCheckInWhereAllowedAndNothingForAMeetingAlreadyCheckedIn() {
        val auto = upcoming("Auto sync")
        val done = upcoming("Already in")
        // Both meetings may check in automatically, but the second already has a checked_in time
        // and must see no change at all.
        server.patchReservation(auto, JsonObject().apply { addProperty("can_checkin_automatically", true) })
        server.patchReservation(done, JsonObject().apply { addProperty("can_checkin_automatically", true); addProperty("checked_in", now) })
        val screen = startMainScreen()
        waitUntil(what = "automatic check-in") { changes(auto).isNotEmpty() }
        waitUntil(what = "check-in screen closed") { checkInScreen(screen) == null }
        assertTrue(changes(auto).all { it == "checkin_automatic" })
        assertTrue(changes(done).isEmpty())
    }

    @Test
    fun meetingNobodyChecksInToIsReleasedAtTheEndOfTheWindow() {
        val id = upcoming("Ghost meeting")
        val screen = startMainScreen()
        openCheckIn(screen, "Ghost meeting")
        // No tap is made, so the end of the window releases the meeting with a no-check-in
        // cancellation.
        passTheCheckInWindow()
        waitUntil(what = "released on the server") { server.reservation(id).get("deleted").asBoolean }
        waitUntil(what = "change") { changes(id) == listOf("cancellation-no-checkin") }
        waitUntil(what = "gone from the screen") { checkInScreen(screen) == null && "Ghost meeting" !in screenTexts(screen) }
    }

    @Test
    fun cancelOnTheCheckInScreenDeletesTheUpcomingMeeting() {
        val id = upcoming("Budget")
        val screen = startMainScreen()
        openCheckIn(screen, "Budget").findViewById<View>(R.id.cancelEventButton)!!.performClick()
        // The cancel button opens a dialog; the looper is idled so the dialog exists before its
        // own cancel button is clicked to confirm.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.cancelEventButton)!!.performClick()
        waitUntil(what = "deleted on the server") { server.reservation(id).get("deleted").asBoolean }
        waitUntil(what = "change") { changes(id) == listOf("cancellation-explicit") }
        waitUntil(what = "gone from the screen") { checkInScreen(screen) == null && "Budget" !in screenTexts(screen) }
    }

    @Test
    fun withoutEventCancellationTheCheckInScreenOffersNoCancel() {
        server.setEventBoardSetting("canceling_events", false)
        upcoming("Budget")
        val screen = startMainScreen()
        assertEquals(View.GONE, openCheckIn(screen, "Budget").findViewById<View>(R.id.cancelEventButton)!!.visibility)
    }
}
