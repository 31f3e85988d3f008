/*
 * Exercises room booking from the main screen against the replacement server, through both the
 * full reservation drawer and the quick-booking panel that the create-reservation theme button
 * opens. Helpers click that button and wait for a new drawer or a ready panel fragment. The tests
 * then fill in views and click. Each outcome is checked twice: in the server's stored
 * reservations, and in the texts shown on screen or the error on the title field. The drawer's
 * checks are driven one at a time: a single click with several problems must report only the
 * first, and each problem is removed before the next click.
 */
package cytarel.eventboardandroid

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cytarel.eventboardandroid.activities.MainEventActivity
import cytarel.eventboardandroid.fragments.AdjacentRemainderFragment
import cytarel.eventboardandroid.fragments.ReservationDrawerFragment
import cytarel.eventboardandroid.helpers.TimeFormatter
import cytarel.eventboardandroid.viewmodel.MainViewModel
import cytarel.eventboardandroid.views.HourPickerView
import java.time.Instant
import java.time.ZoneId
import java.util.Calendar
import kotlin.math.abs
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.ReplacementServer

/**
 * Every test here runs with a 1280x800 dp screen, so resources and layouts are picked for that
 * size.
 */
@Config(qualifiers = "w1280dp-h800dp")
class BookingTest : AppTestBase() {

    private fun openDrawer(screen: MainEventActivity): View {
        // Drawers already attached before the click are remembered, so one left from an earlier
        // open is not taken for the new one; the wait ends only when a drawer outside that list
        // has a view attached to a parent.
        val before = screen.supportFragmentManager.fragments.filterIsInstance<ReservationDrawerFragment>()
        themeButton(screen, R.string.accessibility_create_reservation)!!.performClick()
        waitUntil(what = "a new drawer") {
            screen.supportFragmentManager.fragments.any { it is ReservationDrawerFragment && it !in before && it.view?.parent != null }
        }
        return openedDrawer(screen)
    }

    private fun reserve(screen: MainEventActivity, drawer: View, message: Int) {
        // 1.1 s of run time passes before each click on the reserve button, as it does before the
        // other reserve clicks in these tests; the message is then awaited among the screen texts.
        runFor(1100)
        drawer.find<View>(R.id.reserveRoomButton).performClick()
        val text = screen.getString(message)
        waitUntil(what = text) { screenTexts(screen).contains(text) }
    }

    private fun minutesText(screen: MainEventActivity, minutes: Long): String {
        // Only the hour and minute are set on today's calendar, e.g. 615 minutes gives hour 10 and
        // minute 15, which the app's formatter renders as the picker's start and end labels.
        val cal = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, (minutes / 60).toInt()); set(Calendar.MINUTE, (minutes % 60).toInt()) }
        return TimeFormatter.getFormattedTimeString(cal.time, true)
    }

    @Test
    fun aTitleAndAFreeSlotFromTheDrawerBookTheRoom() {
        server.setOrganizationFlags()
        // 2700 s on the server is a 45 minute default: the picker reports minutes, the server's
        // reservation keeps seconds (ends_at minus starts_at).
        server.setEventBoardSetting("default_booking_length", 2700)
        val screen = startMainScreen()
        val drawer = openDrawer(screen)
        // The day picker offers 14 days.
        assertEquals(14, drawer.find<RecyclerView>(R.id.weekDayPickerRecyclerView).adapter!!.itemCount)
        val picker = drawer.find<HourPickerView>(R.id.hourPicker)
        assertEquals(45L, picker.getNewReservationLength())
        assertEquals(minutesText(screen, picker.getNewReservationStartTime()), drawer.find<TextView>(R.id.startTimeTextView).text.toString())
        assertEquals(minutesText(screen, picker.getNewReservationEndTime()), drawer.find<TextView>(R.id.endTimeTextView).text.toString())

        drawer.find<EditText>(R.id.meetingNameEditText).setText("Budget sync")
        drawer.find<View>(R.id.reserveRoomButton).performClick()
        waitUntil(what = "the meeting on the server") { server.reservations().any { it.get("title").asString == "Budget sync" } }
        val booked = server.reservations().first { it.get("title").asString == "Budget sync" }
        assertEquals(ReplacementServer.DEVICE_ROOM_ID, booked.get("room_id").asLong)
        assertEquals(2700L, booked.get("ends_at").asLong - booked.get("starts_at").asLong)
        waitUntil(what = "the meeting in the list") { screenTexts(screen).any { "Budget sync" in it } }
        waitUntil(what = "the spinner gone") { !screen.findViewById<View>(R.id.spinnerOverlayFrameLayout)!!.isShown }
    }

    private fun allowReservations(screen: MainEventActivity, value: Boolean) {
        // The new setting only reaches the app on a device config sync, so one is forced and
        // awaited before the drawer is used again.
        server.setEventBoardSetting("allow_reservations", value)
        val viewModel = ViewModelProvider(screen)[MainViewModel::class.java]
        viewModel.syncDeviceConfig()
        waitUntil(what = "new settings") { viewModel.requireDeviceSettings().eventBoard.isAllowReservations == value }
        runFor(500)
    }

    @Test
    fun theDrawerChecksItsMistakesInOrder() {
        server.setOrganizationFlags()
        server.setEventBoardSetting("allow_future_bookings", false)
        val now = System.currentTimeMillis() / 1000
        // A meeting from 10 minutes ago to 20 minutes ahead keeps the room busy, so the last click
        // is refused as an overbooking.
        server.addReservation(ReplacementServer.DEVICE_ROOM_ID, "Busy now", now - 600, now + 1200)
        val screen = startMainScreen()
        val cm = screen.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The live network info is kept so it can be put back after the offline check.
        val network = cm.activeNetworkInfo
        var drawer = openDrawer(screen)
        // An empty title and the second day, with future bookings off, make several checks fail
        // together; the offline message must still come first.
        drawer.find<EditText>(R.id.meetingNameEditText).setText("")
        drawer.find<RecyclerView>(R.id.weekDayPickerRecyclerView).findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        shadowOf(cm).setActiveNetworkInfo(null)
        reserve(screen, drawer, R.string.event_create_no_internet)
        shadowOf(cm).setActiveNetworkInfo(network)
        // With the network back, the disallowed-reservations message comes before the
        // future-booking one, which only shows in a fresh drawer once reservations are allowed
        // again.
        allowReservations(screen, false)
        reserve(screen, drawer, R.string.event_create_reservation_not_allowed)

        allowReservations(screen, true)
        drawer = openDrawer(screen)
        val title = drawer.find<EditText>(R.id.meetingNameEditText)
        title.setText("")
        val days = drawer.find<RecyclerView>(R.id.weekDayPickerRecyclerView)
        days.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        reserve(screen, drawer, R.string.event_create_future_booking_not_permitted)
        days.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // The drawer left open until late evening: the chosen slot has ended.
        val picker = drawer.find<HourPickerView>(R.id.hourPicker)
        // The picker's private calendar is read by reflection; setting it to 23:59 changes the
        // object the picker itself holds, so its idea of now moves to the end of the day and
        // today's chosen slot is in the past.
        val clock = HourPickerView::class.java.getDeclaredField("currentTime").apply { isAccessible = true }.get(picker) as Calendar
        runFor(1100)
        clock.set(Calendar.HOUR_OF_DAY, 23)
        clock.set(Calendar.MINUTE, 59)
        drawer.find<View>(R.id.reserveRoomButton).performClick()
        val past = screen.getString(R.string.event_create_in_past)
        waitUntil(what = past) { screenTexts(screen).contains(past) }

        runFor(1100)
        drawer.find<View>(R.id.reserveRoomButton).performClick()
        // A missing title is reported as the title field's error, not as a screen message.
        assertEquals(screen.getString(R.string.event_create_need_title), title.error?.toString())
        title.setText("Overlap")
        reserve(screen, drawer, R.string.event_create_overbooking_not_permitted)
        runFor(1000)
        // The overbooking refusal must leave nothing on the server.
        assertTrue(server.reservations().none { it.get("title").asString == "Overlap" })
    }

    private fun openQuickBooking(screen: MainEventActivity): View {
        // Under the server setup these tests use, the same create button opens the quick-booking
        // panel rather than the drawer.
        themeButton(screen, R.string.accessibility_create_reservation)!!.performClick()
        var panel: View? = null
        waitUntil(what = "quick booking") {
            panel = screen.supportFragmentManager.fragments.firstOrNull { it is AdjacentRemainderFragment }?.view
            // The panel counts as ready only once its current-time label has text; the panel view
            // is kept from the last check of the wait.
            panel?.find<TextView>(R.id.tvCurrentTime)?.text?.isNotEmpty() == true
        }
        return panel!!
    }

    @Test
    fun quickBookingBooksTheNextSlot() {
        val screen = startMainScreen()
        val panel = openQuickBooking(screen)
        assertTrue(panel.find<View>(R.id.bLeft).isShown && panel.find<View>(R.id.bRight).isShown)
        panel.find<View>(R.id.bLeft).performClick()
        val title = screen.getString(R.string.event_create_title_default)
        waitUntil(what = "the meeting on the server") { server.reservations().any { it.get("title").asString == title } }
        val booked = server.reservations().first { it.get("title").asString == title }
        // The first slot runs from now to the next half hour.
        val end = Instant.ofEpochSecond(booked.get("ends_at").asLong).atZone(ZoneId.systemDefault())
        // Booked from the first slot: it starts within a minute of now and ends on a half hour,
        // e.g. a booking at 10:07 ends 10:30:00.
        assertTrue(abs(booked.get("starts_at").asLong - System.currentTimeMillis() / 1000) < 60)
        assertTrue(end.minute % 30 == 0 && end.second == 0)
        // The quick booking is checked in at once, at its start time.
        assertEquals(booked.get("starts_at").asLong, booked.get("checked_in").asLong)
        waitUntil(what = "the meeting in the list") { screenTexts(screen).any { title in it } }
    }

    @Test
    fun quickBookingMessagesMoreOptionsAndFreeRoomsWhenBusy() {
        server.setFloorMapDataId(ReplacementServer.FLOOR_ID, 0)
        server.setEventBoardSetting("allow_future_bookings", false)
        val screen = startMainScreen()
        val cm = screen.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetworkInfo
        var panel = openQuickBooking(screen)
        shadowOf(cm).setActiveNetworkInfo(null)
        panel.find<View>(R.id.bLeft).performClick()
        val offline = screen.getString(R.string.event_create_no_internet)
        waitUntil(what = offline) { screenTexts(screen).contains(offline) }
        shadowOf(cm).setActiveNetworkInfo(network)
        // A slot that starts tomorrow (a meeting running past midnight).
        val tomorrow = DateTime.now().plusDays(1)
        // Called on the view model directly, as no panel button makes a slot that starts tomorrow.
        ViewModelProvider(screen)[MainViewModel::class.java].createAdjacentRemainderReservation(tomorrow, tomorrow.plusMinutes(30))
        val future = screen.getString(R.string.event_create_future_booking_not_permitted)
        waitUntil(what = future) { screenTexts(screen).contains(future) }
        // The room still has only the three reservations the server starts with, so neither the
        // offline nor the future attempt created one.
        assertEquals(3, server.reservations().count { it.get("room_id").asLong == ReplacementServer.DEVICE_ROOM_ID })

        panel.find<View>(R.id.moreOptionsButton).performClick()
        openedDrawer(screen)
        // More options swaps the panel for the drawer rather than opening it on top.
        assertTrue(screen.supportFragmentManager.fragments.none { it is AdjacentRemainderFragment })
        assertTrue(screen.supportFragmentManager.fragments.any { it is ReservationDrawerFragment })

        val now = System.currentTimeMillis() / 1000
        server.addReservation(ReplacementServer.DEVICE_ROOM_ID, "Busy now", now - 600, now + 3000)
        val viewModel = ViewModelProvider(screen)[MainViewModel::class.java]
        // The busy meeting only shows after a calendar sync, which is forced here.
        viewModel.syncCalendar()
        waitUntil(what = "the busy room") { screenTexts(screen).any { "Busy now" in it } }
        panel = openQuickBooking(screen)
        waitUntil(what = "free rooms") { "Maple" in visibleTexts(panel.find(R.id.rv)) }
        val rooms = visibleTexts(panel.find(R.id.rv))
        // With the room busy, the panel lists other rooms available now; Maple must appear, and
        // Lobby Room and Phone Booth must not.
        assertTrue("Lobby Room" !in rooms && "Phone Booth" !in rooms)
        assertTrue(panel.find<TextView>(R.id.tvBookedSubtitle).text.endsWith(screen.getString(R.string.rooms_available_now)))
    }
}
