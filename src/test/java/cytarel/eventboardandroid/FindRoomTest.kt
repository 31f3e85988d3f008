/*
 * Drives the Find a Room list on a wide screen. It reaches the list either from the reservation
 * drawer or from the settings menu, switches between the 15, 30 and 60 minute lengths, and books a
 * listed room through its drawer. roomList polls the fragment manager until the FindRoomFragment's
 * view exists and shows either room names or its empty view, so later assertions don't race the
 * first load. The booking is confirmed by reading the reservation that the replacement server
 * stored.
 */
package cytarel.eventboardandroid

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cytarel.eventboardandroid.activities.MainEventActivity
import cytarel.eventboardandroid.fragments.ReservationDrawerFragment
import cytarel.eventboardandroid.fragments.findroom.FindRoomFragment
import cytarel.eventboardandroid.fragments.settings.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import stubs.server.ReplacementServer

/**
 * Both tests run with a 1280 by 800 dp screen configuration, which selects the resources that
 * Android loads for that size.
 */
@Config(qualifiers = "w1280dp-h800dp")
class FindRoomTest : AppTestBase() {

    private fun roomList(screen: MainEventActivity): View {
        var list: View? = null
        // The view is looked up again on every poll because the fragment may not be attached yet.
        // The == true check turns a missing view into false, so the wait continues.
        waitUntil(what = "free rooms") {
            list = screen.supportFragmentManager.fragments.firstOrNull { it is FindRoomFragment }?.view
            list?.let { names(it).isNotEmpty() || it.find<View>(R.id.emptyView).isShown } == true
        }
        return list!!
    }

    private fun names(list: View) = visibleTexts(list.find(R.id.recyclerView))

    @Test
    fun freeRoomsForEachLengthAndBookingOneOfThem() {
        server.setOrganizationFlags()
        server.setFloorMapDataId(ReplacementServer.FLOOR_ID, 0)
        val now = System.currentTimeMillis() / 1000
        // Maple (room 102) is booked from 20 to 60 minutes ahead. It is therefore free for 15
        // minutes but not for 30 or 60, which the length switches below check.
        server.addReservation(102, "Maple soon", now + 1200, now + 3600)
        val screen = startMainScreen()
        themeButton(screen, R.string.accessibility_create_reservation)!!.performClick()
        openedDrawer(screen).find<View>(R.id.findARoomButton).performClick()

        val list = roomList(screen)
        assertTrue(names(list).containsAll(listOf("Lobby Room", "Maple", "Summit")) && "Phone Booth" !in names(list))
        list.find<View>(R.id.time30ImageView).performClick()
        waitUntil(what = "rooms free for 30 min") { "Maple" !in names(list) && "Summit" in names(list) }
        list.find<View>(R.id.time60ImageView).performClick()
        waitUntil(what = "rooms free for 60 min") { names(list).containsAll(listOf("Lobby Room", "Summit")) && "Maple" !in names(list) }
        list.find<View>(R.id.time15ImageView).performClick()
        waitUntil(what = "rooms free for 15 min") { "Maple" in names(list) }
        // The row is picked by its texts rather than by its position, since the test doesn't
        // assert the list's order.
        val rows = list.find<RecyclerView>(R.id.recyclerView)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { "Maple" in visibleTexts(it) }.performClick()

        waitUntil(what = "Maple's drawer") {
            screen.supportFragmentManager.fragments.any { it is ReservationDrawerFragment && it.view?.find<TextView>(R.id.roomNameTextView)?.text == "Maple" }
        }
        val drawer = openedDrawer(screen)
        drawer.find<EditText>(R.id.meetingNameEditText).setText("Quick chat")
        drawer.find<View>(R.id.reserveRoomButton).performClick()
        waitUntil(what = "the meeting on the server") { server.reservations().any { it.get("title").asString == "Quick chat" } }
        val booked = server.reservations().first { it.get("title").asString == "Quick chat" }
        // Room 102 is the Maple row that was tapped.
        assertEquals(102L, booked.get("room_id").asLong)
        // 900 s is the 15 minute length chosen last, so the booking takes its length from the
        // current selection.
        assertEquals(900L, booked.get("ends_at").asLong - booked.get("starts_at").asLong)
    }

    @Test
    fun noFreeRoomShowsTheEmptyView() {
        server.setFloorMapDataId(ReplacementServer.FLOOR_ID, 0)
        val now = System.currentTimeMillis() / 1000
        // Rooms 101, 102, 103 and 111 are all booked from 10 minutes ago to 2 hours ahead, which
        // covers every selectable length.
        listOf(101L, 102L, 103L, 111L).forEach { server.addReservation(it, "All day", now - 600, now + 7200) }
        val screen = startMainScreen()
        themeButton(screen, R.string.accessibility_open_menu)!!.performClick()
        val menu = openedDrawer(screen)
        assertTrue(screen.supportFragmentManager.fragments.any { it is SettingsFragment })
        val found = ArrayList<View>()
        // The menu entry is found by its content description, which is the localized reserve-room
        // string, rather than by a view ID.
        menu.findViewsWithText(found, screen.getString(R.string.settings_reserve_room), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        found.first().performClick()

        val list = roomList(screen)
        listOf(R.id.time15ImageView, R.id.time30ImageView, R.id.time60ImageView).forEach {
            list.find<View>(it).performClick()
            // The short run lets each length's refresh settle before the empty view is checked.
            runFor(100)
            assertTrue(list.find<View>(R.id.emptyView).isShown && names(list).isEmpty())
        }
    }
}
