/*
 * Exercises issue reporting on the main screen. The issue list is opened from the theme button or
 * the menu drawer, a resource is picked, and a description is sent as a work request to the
 * replacement server. issues() waits for the SelectIssueFragment list to fill, and describe()
 * clicks a row and waits for the DescribeIssueFragment form, so tests read fields only after both
 * have appeared. The tests also check when submit is enabled, what happens offline, the single
 * "Other" entry, and the list closing itself in the background.
 */
package cytarel.eventboardandroid

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import cytarel.eventboardandroid.activities.MainEventActivity
import cytarel.eventboardandroid.domain.organization.RoomResource
import cytarel.eventboardandroid.fragments.DescribeIssueFragment
import cytarel.eventboardandroid.fragments.SelectIssueFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.ReplacementServer

/**
 * Every test in this class runs on a 1280 by 800 dp screen.
 */
@Config(qualifiers = "w1280dp-h800dp")
class ReportIssueTest : AppTestBase() {

    /**
     * The fragment and its adapter fill in after the click, so the wait looks the list up again on
     * each poll until it shows at least one text. A view rebuilt meanwhile is then still found.
     */
    private fun issues(screen: MainEventActivity): RecyclerView {
        var list: RecyclerView? = null
        waitUntil(what = "the room's resources") {
            list = screen.supportFragmentManager.fragments.firstOrNull { it is SelectIssueFragment }?.view?.find(R.id.resourcesRecyclerView)
            list?.let { visibleTexts(it).isNotEmpty() } == true
        }
        return list!!
    }

    private fun describe(screen: MainEventActivity, issue: String): View {
        val list = issues(screen)
        (0 until list.childCount).map { list.getChildAt(it) }.first { issue in visibleTexts(it) }.performClick()
        var form: View? = null
        waitUntil(what = "the description form") {
            form = screen.supportFragmentManager.fragments.firstOrNull { it is DescribeIssueFragment }?.view
            form != null
        }
        return form!!
    }

    @Test
    fun aDescribedIssueReachesTheServer() {
        val screen = startMainScreen()
        themeButton(screen, R.string.accessibility_report_issue)!!.performClick()
        // The room's resources come in server order, with "Other" added last.
        assertEquals(listOf("Projector", "Whiteboard", "Video conference", "Other"), visibleTexts(issues(screen)))
        val form = describe(screen, "Projector")
        form.find<EditText>(R.id.issueEditText).setText("The HDMI cable is missing")
        form.find<View>(R.id.submitButton).performClick()
        waitUntil(what = "the work request") { server.workRequests().isNotEmpty() }
        val sent = server.workRequests().single()
        // The Projector row maps to resource 201, and the request carries the device's room.
        assertEquals(201L, sent.get("resource_id").asLong)
        assertEquals(ReplacementServer.DEVICE_ROOM_ID, sent.get("room_id").asLong)
        assertEquals("The HDMI cable is missing", sent.get("description").asString)
        waitUntil(what = "the confirmation") { screenTexts(screen).contains("Work Request Sent") }
    }

    @Test
    fun blankOrOfflineDescriptionsAreNotSentAndOtherHasNoResource() {
        val screen = startMainScreen()
        // This is the second way in: through the menu drawer, where the report item is found by
        // its content description.
        themeButton(screen, R.string.accessibility_open_menu)!!.performClick()
        val found = ArrayList<View>()
        openedDrawer(screen).findViewsWithText(found, screen.getString(R.string.settings_report_issue), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        found.single().performClick()

        val form = describe(screen, "Other")
        val text = form.find<EditText>(R.id.issueEditText)
        val submit = form.find<View>(R.id.submitButton)
        // Submit stays disabled for an empty or whitespace-only description and is enabled once
        // there is real text.
        assertFalse(submit.isEnabled)
        text.setText("   ")
        assertFalse(submit.isEnabled)
        text.setText("The blinds are stuck")
        assertTrue(submit.isEnabled)

        val cm = screen.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The active network is kept so it can be restored after the offline attempt.
        val network = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        submit.performClick()
        val offline = screen.getString(R.string.issues_work_request_no_internet)
        waitUntil(what = offline) { screenTexts(screen).contains(offline) }
        // Offline, nothing is sent and the form stays open, so the user can try again.
        assertTrue(server.workRequests().isEmpty() && form.isAttachedToWindow)

        shadowOf(cm).setActiveNetworkInfo(network)
        submit.performClick()
        waitUntil(what = "the work request") { server.workRequests().isNotEmpty() }
        // "Other" sends no resource: the check passes if the field is absent (get returns null) or
        // JSON null.
        assertTrue(server.workRequests().single().get("resource_id")?.isJsonNull ?: true)
    }

    @Test
    fun theIssueListKeepsOneOtherAndClosesItselfInTheBackground() {
        val screen = startMainScreen()
        // Only two resources are given. The dialog itself adds "Other".
        val given = listOf(RoomResource(null, 1L, null, null, "Projector"), RoomResource(null, 2L, null, null, "Whiteboard"))
        val dialog = SelectIssueFragment.newInstance(given)
        dialog.show(screen.supportFragmentManager, "issues")
        val expected = listOf("Projector", "Whiteboard", "Other")
        assertEquals(expected, visibleTexts(issues(screen)))
        // Its view made again, as on a return from the back stack.
        screen.supportFragmentManager.beginTransaction().detach(dialog).commitNow()
        screen.supportFragmentManager.beginTransaction().attach(dialog).commitNow()
        assertEquals(expected, visibleTexts(issues(screen)))
        assertEquals(2, given.size)

        // After the app has stayed in the background past the dismissal time, the dialog is no
        // longer added.
        backgroundPastSelfDismissal(screen)
        assertFalse(dialog.isAdded)
    }
}
