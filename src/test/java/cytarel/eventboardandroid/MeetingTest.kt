/*
 * Checks a meeting's detail view, which is opened by tapping its row in the theme's event list. It
 * also checks two ways of ending a meeting from the tablet: deleting it from the details after a
 * confirmation, and the theme's end button. Results are confirmed on the replacement server,
 * through the reservation's deleted flag, its recorded change types and its ends_at. They are
 * confirmed on screen through screenTexts. The privacy test hides titles and descriptions, marks
 * the meeting private and removes the network, so deletion shows only the offline notice.
 */
package cytarel.eventboardandroid

import android.content.DialogInterface
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import cytarel.eventboardandroid.activities.MainEventActivity
import cytarel.eventboardandroid.fragments.EventDetailFragment
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import stubs.server.ReplacementServer

class MeetingTest : AppTestBase() {

    /**
     * This is a getter, so each read gives the current epoch seconds, including inside later
     * assertions.
     */
    private val now get() = System.currentTimeMillis() / 1000

    /**
     * first throws if no seeded reservation has this title.
     */
    private fun seeded(title: String) = server.reservations().first { it.get("title").asString == title }

    // Robolectric draws no frames, so the drawer's slide never runs: its content is checked by visibility.
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the meeting's row in the theme's event list. */
    private fun openDetails(screen: MainEventActivity, title: String): View {
        waitUntil(what = title) { title in screenTexts(screen) }
        val found = ArrayList<View>()
        screen.window.decorView.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT)
        (found.first { it.id == R.id.cell_title }.parent.parent as View).performClick()
        // Waiting for isResumed makes sure the fragment's view exists before it is read.
        waitUntil(what = "details") { screen.supportFragmentManager.fragments.any { it is EventDetailFragment && it.isResumed } }
        return screen.supportFragmentManager.fragments.first { it is EventDetailFragment }.requireView()
    }

    @Test
    fun detailsOfAMeetingShowAndDeletingItAfterConfirmationCancelsItOnTheServer() {
        val screen = startMainScreen()
        val meeting = seeded("Design review")
        val details = openDetails(screen, "Design review")
        fun text(id: Int) = details.findViewById<TextView>(id)!!.text.toString()
        // Server times are epoch seconds, so they are multiplied by 1000 for Date and then
        // formatted as h:mm a to match the start and end of the shown range.
        val hm = SimpleDateFormat("h:mm a")
        assertEquals("Design review", text(R.id.eventTitleTextView))
        assertTrue(text(R.id.eventTimeTextView).startsWith(hm.format(Date(meeting.get("starts_at").asLong * 1000))))
        assertTrue(text(R.id.eventTimeTextView).endsWith(hm.format(Date(meeting.get("ends_at").asLong * 1000))))
        assertEquals("Walk through the new lobby signage.", text(R.id.eventDescriptionTextView))
        val attendees = details.findViewById<RecyclerView>(R.id.participantListRecyclerView)!!
        assertEquals(View.VISIBLE, attendees.visibility)
        assertTrue(texts(attendees).containsAll(listOf("Alice Archer", "Bob Baker", "Carol Cooper")))

        details.findViewById<View>(R.id.deleteEventButton)!!.performClick()
        // The deletion only goes ahead after the confirmation's positive button is clicked.
        ShadowAlertDialog.getLatestAlertDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val id = meeting.get("id").asLong
        waitUntil(what = "deleted on the server") { server.reservation(id).get("deleted").asBoolean }
        // The server records the deletion as an explicit cancellation.
        waitUntil(what = "change") { changes(id) == listOf("cancellation-explicit") }
        waitUntil(what = "gone from the list") { "Design review" !in screenTexts(screen) }
    }

    @Test
    fun detailsFollowThePrivacySettingsAndDeletingOfflineOnlyShowsTheNotice() {
        server.setEventBoardSetting("show_event_title", false)
        server.setEventBoardSetting("show_event_description", false)
        val id = seeded("Design review").get("id").asLong
        server.patchReservation(id, JsonObject().apply { addProperty("is_private", true) })
        val screen = startMainScreen()
        val details = openDetails(screen, "Design review")
        // With titles off the title is blank and the description is gone, and a private meeting's
        // attendee list is made invisible rather than gone.
        assertEquals("", details.findViewById<TextView>(R.id.eventTitleTextView)!!.text.toString())
        assertEquals(View.GONE, details.findViewById<View>(R.id.eventDescriptionTextView)!!.visibility)
        assertEquals(View.INVISIBLE, details.findViewById<View>(R.id.participantListRecyclerView)!!.visibility)

        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network is how the app detects being offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        details.findViewById<View>(R.id.deleteEventButton)!!.performClick()
        waitUntil(what = "offline notice") { app.getString(R.string.event_cancel_no_internet) in screenTexts(screen) }
        // Offline, no confirmation dialog appears, and a second later the server still has the
        // meeting.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null)
        runFor(1000)
        assertFalse(server.reservation(id).get("deleted").asBoolean)
    }

    @Test
    fun endButtonEndsTheCurrentMeetingAndSendsNothingWithoutOne() {
        // Turning check-in off means a started meeting counts as current without being checked in;
        // a 4 s calendar period makes the added meeting show quickly.
        server.setDefaultSetting("eventboard", "require_event_checkin", false)
        server.setDefaultSetting("site", "periodic_queries", mapOf("calendar_update" to 4, "configuration" to 900, "ping" to 450))
        val screen = startMainScreen()
        fun endMeeting() {
            themeButton(screen, R.string.accessibility_end_reservation)!!.performClick()
            // Idling the main looper shows the dialog before its button is looked up.
            shadowOf(Looper.getMainLooper()).idle()
            ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.endEventButton)!!.performClick()
        }
        // With no current meeting, ending sends no change to the server and leaves no spinner
        // overlay.
        endMeeting()
        runFor(2000)
        assertTrue(server.changes().isEmpty())
        assertFalse(screen.findViewById<View>(R.id.spinnerOverlayFrameLayout)!!.isShown)

        // The meeting started a minute ago, so it is the current one.
        val id = server.addReservation(ReplacementServer.DEVICE_ROOM_ID, "Workshop", now - 60, now + 1800).get("id").asLong
        waitUntil(what = "occupied") { "Workshop" in screenTexts(screen) && "Available" !in screenTexts(screen) }
        endMeeting()
        waitUntil(what = "end_early") { "end_early" in changes(id) }
        // Ending early moves ends_at to a time within the last 5 seconds.
        assertTrue(server.reservation(id).get("ends_at").asLong in now - 5..now)
        waitUntil(what = "vacant") { "Available" in screenTexts(screen) }
    }
}
