/*
 * Checks that device settings served by the replacement server reach the main screen, both at
 * start and when changed later. Those settings cover privacy of the event, the buttons offered,
 * screen brightness, sleep by booking schedule, task-lock mode and its pin. The settings are
 * changed on the server before the screen starts; later changes arrive on the next configuration
 * poll and are awaited as one combined state. Brightness is read from the window attributes, and
 * touches go through the activity's own dispatch so the wake logic sees them. A second test checks
 * that power saving on low battery dims to the asleep brightness without showing the asleep
 * overlay.
 */
package cytarel.eventboardandroid

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import cytarel.eventboardandroid.activities.AuthenticationActivity
import cytarel.eventboardandroid.activities.MainEventActivity
import cytarel.eventboardandroid.fragments.CheckInFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.ReplacementServer

class DeviceConfigurationTest : AppTestBase() {

    private val now get() = System.currentTimeMillis() / 1000

    /**
     * All seven days, so the schedule applies whatever day the test runs.
     */
    private val everyDay = listOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday")

    /** The room's booking schedule: the display is awake between these seconds past midnight. */
    private fun schedule(start: Int, end: Int) =
        server.setDefaultSetting("resource", "schedules", listOf(mapOf("days" to everyDay, "start_time" to start, "end_time" to end)))

    private fun brightness(screen: MainEventActivity) = screen.window.attributes.screenBrightness

    /**
     * A single ACTION_DOWN at (10, 10) through the activity's dispatch is enough to count as a
     * touch.
     */
    private fun touch(screen: MainEventActivity) = screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))

    @Test
    fun deviceSettingsFromTheServerReachTheScreen() {
        listOf("show_event_title", "show_event_description", "show_event_attendees", "end_events_early").forEach {
            server.setEventBoardSetting(it, false)
        }
        server.setDisplaySetting("asleep_brightness", 0)
        server.setDisplaySetting("awake_brightness", 0.8)
        server.setDisplaySetting("task_lock_mode", true)
        server.setDisplaySetting("task_lock_mode_pins", listOf("4321"))
        // A configuration period of 3, far below the others, lets the later server changes be
        // picked up by a poll within the wait.
        server.setDefaultSetting("site", "periodic_queries", mapOf("calendar_update" to 180, "configuration" to 3, "ping" to 450))
        schedule(0, 1) // never awake by schedule
        val id = server.addReservation(ReplacementServer.DEVICE_ROOM_ID, "Board meeting", now - 60, now + 1800, "alice@example.com").get("id").asLong
        server.patchReservation(id, JsonObject().apply { addProperty("description", "Budget figures") })
        val screen = startMainScreen(deviceOwner = true)
        val asleep = screen.findViewById<View>(R.id.asleepOverlayFrameLayout)!!

        // Occupied, with neither the description nor the attendees, and no end button.
        waitUntil(what = "occupied, private") {
            // The meeting title must show as busy, while the description, the attendee's name and
            // the end button stay hidden because those settings are off.
            val texts = screenTexts(screen)
            "Board meeting" in texts && "Available" !in texts && "Budget figures" !in texts && "Alice Archer" !in texts &&
                themeButton(screen, R.string.accessibility_end_reservation) == null
        }
        val checkIn = screen.supportFragmentManager.fragments.first { it is CheckInFragment }.requireView()
        // With event titles off, the check-in screen shows the generic reserved-meeting text
        // instead of the title.
        assertEquals(app.getString(R.string.reserved_meeting), checkIn.findViewById<TextView>(R.id.tvTitleUpNext)!!.text.toString())
        // Asleep outside the schedule; a touch wakes the screen for 30 s.
        assertTrue(asleep.isShown)
        // Asleep brightness 0 from the server gives 0f on the window, and the touch then raises it
        // to the awake 0.8.
        assertEquals(0f, brightness(screen))
        touch(screen)
        assertFalse(asleep.isShown)
        assertEquals(0.8f, brightness(screen))
        // 31 s of looper time is just past the 30 s wake, so the overlay returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertTrue(asleep.isShown)
        // Task-lock mode and its pin.
        val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, activityManager.lockTaskModeState)
        // The server's first pin is stored in the app's shared preferences.
        assertEquals("4321", app.getSharedPreferences("EBSharedPrefsrelease", Context.MODE_PRIVATE).getString("ebTaskLockKey", null))

        // Changed on the server, read on the next configuration poll.
        server.setEventBoardSetting("allow_reservations", false)
        server.setEventBoardSetting("end_events_early", true)
        server.setDisplaySetting("task_lock_mode", false)
        // 0 to 86399 covers the whole day, the last second included, so the display is awake by
        // schedule.
        schedule(0, 86399)
        waitUntil(what = "new settings") {
            themeButton(screen, R.string.accessibility_create_reservation) == null && !asleep.isShown &&
                activityManager.lockTaskModeState == ActivityManager.LOCK_TASK_MODE_NONE
        }
        // End events early now on means the end button appears.
        assertNotNull(themeButton(screen, R.string.accessibility_end_reservation))
        assertEquals(0.8f, brightness(screen))
        // The pin screen, created again as at the next start, keeps the server's pin.
        Robolectric.buildActivity(AuthenticationActivity::class.java).create()
        assertEquals("4321", app.getSharedPreferences("EBSharedPrefsrelease", Context.MODE_PRIVATE).getString("ebTaskLockKey", null))
    }

    @Test
    fun powerSavingDimsToTheAsleepBrightnessOnLowBatteryWithoutTheOverlay() {
        server.setDisplaySetting("manage_device_power_consumption", true)
        server.setDisplaySetting("asleep_brightness", 0)
        schedule(0, 86399)
        val screen = startMainScreen()
        // Awake all day by schedule gives full brightness before the battery drops.
        waitUntil(what = "awake by schedule") { brightness(screen) == 1f }
        // At 15 % battery the next touch recomputes brightness to the asleep value of 0, yet the
        // overlay stays hidden.
        battery(15)
        touch(screen) // brightness is worked out again
        assertEquals(0f, brightness(screen))
        assertFalse(screen.findViewById<View>(R.id.asleepOverlayFrameLayout)!!.isShown)
    }
}
