/*
 * Checks the themed main screen against the replacement server. It covers every theme view and
 * button, a theme change that recreates the activity, the day's meetings turning the room occupied
 * and vacant, the suspended cover for an unlicensed room, and the no-internet and low-battery
 * indicators. pollEvery sets the default site periodic_queries, so the calendar and configuration
 * are refetched at the given intervals and server changes show within a wait. Dates are formatted
 * in the default locale and time zone and compared with the texts read off the screen.
 */
package cytarel.eventboardandroid

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import cytarel.eventboardandroid.activities.MainEventActivity
import cytarel.eventboardandroid.fragments.MapViewFragment
import cytarel.eventboardandroid.fragments.ReservationDrawerFragment
import cytarel.eventboardandroid.fragments.SelectIssueFragment
import cytarel.eventboardandroid.fragments.SuspendedFragment
import cytarel.eventboardandroid.fragments.settings.SettingsFragment
import cytarel.eventboardandroid.viewmodel.MainViewModel
import cytarel.eventboardandroid.views.ResizingVideoView
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.ReplacementServer

class RoomDisplayTest : AppTestBase() {

    /**
     * A getter, so each use reads the clock afresh and reservations are timed from when they are
     * added.
     */
    private val now get() = System.currentTimeMillis() / 1000

    /**
     * Formats the wall clock secondsAgo seconds in the past, so a screen clock that lags can still
     * match.
     */
    private fun format(pattern: String, secondsAgo: Int = 0) =
        SimpleDateFormat(pattern).format(Date(System.currentTimeMillis() - secondsAgo * 1000L))

    /**
     * The ping interval stays at 450 s whatever the other two are.
     */
    private fun pollEvery(calendarSeconds: Int, configurationSeconds: Int) = server.setDefaultSetting(
        "site", "periodic_queries", mapOf("calendar_update" to calendarSeconds, "configuration" to configurationSeconds, "ping" to 450))

    /**
     * True if any fragment now in the manager is an instance of the class, subclasses included.
     */
    private fun hasFragment(screen: MainEventActivity, type: Class<*>) = screen.supportFragmentManager.fragments.any { type.isInstance(it) }

    @Test
    fun themeFromTheServerShowsEveryViewTheClockAndButtonsThatAct() {
        server.setOrganizationFlags() // "Book now" opens the plain drawer
        val screen = startMainScreen()
        waitUntil(what = "event list and dates") { screenTexts(screen).containsAll(listOf("Planning", format("EEEE, MMMM d"))) }
        assertTrue("the theme lies behind the suspended view", hasFragment(screen, SuspendedFragment::class.java))
        val container = screen.findViewById<ViewGroup>(R.id.themeContainerRelativeLayout)!!
        // The served theme's 21 views, each drawn, plus the event list's two sticky headers.
        assertEquals(23, container.childCount)
        assertTrue((0 until container.childCount).any { container.getChildAt(it) is ResizingVideoView })
        val texts = screenTexts(screen)
        assertTrue(texts.toString(), texts.containsAll(listOf("Lobby Room", "Meeting room by the front desk", "Available",
            "Tap a button below", "Today", "Design review", "Book now", "End meeting", "Get help", "Map", "Menu")))
        // The clock ticks each second of the main looper, which runs slower than real time here.
        assertTrue((0..5).any { texts.contains(format("h:mm a", it)) && texts.contains(format("MMM d, h:mm a", it)) })

        // Each theme button opens its own fragment, checked one after another on the same screen.
        themeButton(screen, R.string.accessibility_create_reservation)!!.performClick()
        waitUntil(what = "reservation drawer") { hasFragment(screen, ReservationDrawerFragment::class.java) }
        themeButton(screen, R.string.accessibility_open_menu)!!.performClick()
        waitUntil(what = "settings") { hasFragment(screen, SettingsFragment::class.java) }
        themeButton(screen, R.string.accessibility_open_map)!!.performClick()
        waitUntil(what = "map") { hasFragment(screen, MapViewFragment::class.java) }
        themeButton(screen, R.string.accessibility_report_issue)!!.performClick()
        waitUntil(what = "issue list") { hasFragment(screen, SelectIssueFragment::class.java) }
        themeButton(screen, R.string.accessibility_end_reservation)!!.performClick()
        // Idling lets the posted dialog show before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.endEventButton)!!)
    }

    @Test
    fun changedThemeRecreatesTheScreenAndAThemeWithoutAndroidFileShowsTheError() {
        // The configuration is polled every 3 s, so the new theme is seen quickly; the calendar
        // every 180 s.
        pollEvery(180, 3)
        val screen = startMainScreen()
        // The served theme loses its Android file before the identifier changes. The recreated
        // screen then has no theme it can draw.
        server.setThemeAndroidFile(null)
        server.setEventBoardSetting("theme_identifier", "classic")
        waitUntil(what = "recreated") { screen.isDestroyed }
        // The old reference is destroyed, so the new screen is found as the single resumed
        // MainEventActivity.
        val recreated = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
            .filterIsInstance<MainEventActivity>().single()
        val error = recreated.findViewById<TextView>(R.id.errorTextView)!!
        waitUntil(what = "theme error") { error.isShown && "Android theme variant is not available" in error.text }
        // With the error shown, no theme buttons exist.
        assertNull(themeButton(recreated, R.string.accessibility_create_reservation))
    }

    @Test
    fun meetingsOfTheDayShowAndTheRoomTurnsOccupiedThenVacant() {
        // Turns off required check-in in the defaults and polls the calendar every 4 s, so the
        // meeting's end and the later booking both show within the waits.
        server.setDefaultSetting("eventboard", "require_event_checkin", false)
        pollEvery(4, 900)
        // Stand-up runs from 30 s ago to 30 s ahead, so it is in progress at start and over soon
        // after. The organizer's address is shown on screen as a display name.
        server.addReservation(ReplacementServer.DEVICE_ROOM_ID, "Stand-up", now - 30, now + 30, "alice@example.com")
        val screen = startMainScreen()
        // Occupied: the meeting's views replace the "Available" label.
        waitUntil(what = "occupied") { "Alice Archer" in screenTexts(screen) && "Available" !in screenTexts(screen) }
        assertTrue(screenTexts(screen).containsAll(listOf("Stand-up", "Design review", "Planning")))
        // The 60 s timeout covers the meeting's remaining 30 s plus a 4 s calendar poll.
        waitUntil(timeoutMs = 60_000, what = "vacant after the meeting") {
            "Available" in screenTexts(screen) && "Stand-up" !in screenTexts(screen)
        }
        // Retro lies two hours ahead and appears after the next calendar poll.
        server.addReservation(ReplacementServer.DEVICE_ROOM_ID, "Retro", now + 7200, now + 9000)
        waitUntil(what = "meeting added on the server") { "Retro" in screenTexts(screen) }
    }

    @Test
    fun suspendedViewCoversTheUnlicensedRoomWithItsClockAndShowsInstructionsOnTap() {
        val screen = startMainScreen()
        runFor(2000) // the room model from the server is known: still unlicensed
        assertTrue(hasFragment(screen, SuspendedFragment::class.java))
        val time = screen.findViewById<TextView>(R.id.time)!!
        // The suspended clock shows one- or two-digit hours and two-digit minutes, and the date
        // begins with the weekday name.
        waitUntil(what = "suspended clock") { time.text.matches(Regex("\\d{1,2}:\\d{2}")) }
        assertTrue(screen.findViewById<TextView>(R.id.date)!!.text.startsWith(format("EEEE")))
        val instructions = screen.findViewById<View>(R.id.suspended_instructions)!!
        // The instructions are hidden until the cover is tapped. They still show 19 s after the
        // tap and are hidden again by 21 s.
        assertEquals(0f, instructions.alpha)
        screen.findViewById<View>(R.id.suspendedContainer)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19))
        assertEquals(1f, instructions.alpha)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(0f, instructions.alpha)
    }

    @Test
    fun noInternetAndLowBatteryIndicatorsFollowTheDeviceUnlessWarningsAreOff() {
        pollEvery(180, 3)
        val screen = startMainScreen()
        val noInternet = screen.findViewById<View>(R.id.noInternetFrameLayout)!!
        val lowBattery = screen.findViewById<View>(R.id.lowBatteryiconFrameLayout)!!
        // After one 3 s configuration poll, with network present and the default battery, neither
        // indicator shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(noInternet.isShown || lowBattery.isShown)
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // With no network and the battery at 5 %, both indicators must appear. Restoring the
        // network and 80 % must hide both.
        battery(5)
        waitUntil(what = "indicators") { noInternet.isShown && lowBattery.isShown }
        shadowOf(connectivity).setActiveNetworkInfo(network)
        battery(80)
        waitUntil(what = "indicators gone") { !noInternet.isShown && !lowBattery.isShown }

        // Once the view model holds show_warning_indicators = false, the same no-network and 5 %
        // conditions show neither indicator after 3 s.
        server.setDisplaySetting("show_warning_indicators", false)
        val viewModel = ViewModelProvider(screen)[MainViewModel::class.java]
        waitUntil(what = "the next configuration") { viewModel.requireDeviceSettings().display.isShowWarningIndicators == false }
        shadowOf(connectivity).setActiveNetworkInfo(null)
        battery(5)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(noInternet.isShown || lowBattery.isShown)
    }
}
