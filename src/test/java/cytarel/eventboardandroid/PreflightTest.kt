/*
 * Drives the pairing and preflight screens under Robolectric against the replacement server, which
 * each test sets up through `server` before it builds the activity. Time is moved on with
 * waitUntil and runFor from AppTestBase, or with idleFor on the main looper where the exact second
 * matters. Where the flow goes next is read from the shadow's next started activity. The tests
 * cover PIN refresh and activation polling, push registration and the 30 s auto-continue, the stop
 * for a room without a calendar, a revoked token, and the offline case.
 */
package cytarel.eventboardandroid

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import cytarel.eventboardandroid.activities.AuthenticationActivity
import cytarel.eventboardandroid.activities.MainEventActivity
import cytarel.eventboardandroid.activities.PreflightActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.ReplacementServer

class PreflightTest : AppTestBase() {

    /**
     * installApp(paired = true) must run before the activity is built, so that preflight starts
     * with a stored token. setup() takes the activity through create, start and resume.
     */
    private fun startPreflight(): PreflightActivity {
        installApp(paired = true)
        return Robolectric.buildActivity(PreflightActivity::class.java).setup().get()
    }

    /**
     * Resolves the string resource through the activity and checks whether that text is among all
     * the texts the screen shows right now.
     */
    private fun PreflightActivity.shows(textRes: Int) = screenTexts(this).contains(getString(textRes))

    @Test
    fun refreshedPinIsPolledUntilThePortalActivatesIt() {
        installApp(paired = false)
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        val pin = auth.findViewById<TextView>(R.id.pin_code_text)!!
        // The wait needs the PIN to be non-blank and also equal to the server's latest PIN. The
        // value read next is then the one the server issued, not an empty or stale label.
        waitUntil(what = "pin") { pin.text.isNotBlank() && pin.text.toString() == server.latestPin() }
        val first = pin.text.toString()
        auth.findViewById<View>(R.id.pin_code_refresh_button)!!.performClick()
        // Both conditions matter: the server must have issued a different PIN, and the screen must
        // already show it, or `pin.text` could still hold the old one.
        waitUntil(what = "new pin") { server.latestPin() != first && pin.text.toString() == server.latestPin() }

        // The server answers each poll (every poll_secs = 1 s) without a token until the portal activates.
        runFor(2500)
        // After 2.5 s of polls that return no token, no activity may have started yet.
        assertNull(shadowOf(auth).peekNextStartedActivity())
        // Activating the PIN on the server lets the next poll return a token, and only that starts
        // preflight.
        server.activatePin(pin.text.toString())
        waitUntil(what = "preflight started") { shadowOf(auth).peekNextStartedActivity() != null }
        follow(auth, PreflightActivity::class.java)
    }

    @Test
    fun preflightRegistersForPushThenContinuesByItself() {
        val preflight = startPreflight()
        val continueButton = preflight.findViewById<View>(R.id.continue_button)!!
        // The continue button appears only once preflight has finished its checks.
        waitUntil(what = "ready") { continueButton.isShown }
        assertEquals(ReplacementServer.DEVICE_NAME, preflight.findViewById<TextView>(R.id.room_title)!!.text.toString())
        // Registered: the device was patched (PATCH deployment/devices/{id}) with its serial (unset on the server before).
        assertEquals("unknown", server.device().get("serial").asString)

        // Auto-continue fires at 30 s. Nothing has started after 29 s of looper time, and
        // MainEventActivity starts within the next second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29))
        assertNull(shadowOf(preflight).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(MainEventActivity::class.java.name, shadowOf(preflight).nextStartedActivity.component?.className)
    }

    @Test
    fun roomWithoutCalendarStopsAtNoCalendar() {
        server.setDeviceRoom(ReplacementServer.NO_CALENDAR_ROOM_ID)
        val preflight = startPreflight()
        waitUntil(what = "no calendar") { preflight.shows(R.string.preflight_no_calendar) }
        // When the room has no calendar, the continue button stays hidden.
        assertFalse(preflight.findViewById<View>(R.id.continue_button)!!.isShown)
        // The unchanged state is checked again after 5 s, not at once.
        runFor(1000)
        // The fetch count is taken 1 s after the state appeared. The next 3 s (4 s in all, under
        // the 5 s interval) must add no fetch.
        val fetches = server.deviceFetches()
        runFor(3000)
        assertEquals(fetches, server.deviceFetches())
    }

    @Test
    fun revokedTokenOffersReactivation() {
        installApp(paired = true)
        server.revokeTokens()
        val preflight = Robolectric.buildActivity(PreflightActivity::class.java).setup().get()
        val reactivate = preflight.findViewById<View>(R.id.reactivate_button)!!
        // The 401 is retried for about 13 s first.
        waitUntil(timeoutMs = 40_000, what = "invalid token") { reactivate.isShown }
        assertTrue(preflight.shows(R.string.preflight_invalid_token))

        reactivate.performClick()
        waitUntil(what = "pin screen") { shadowOf(preflight).peekNextStartedActivity() != null }
        follow(preflight, AuthenticationActivity::class.java)
        // Reactivation empties the saved token rather than removing it, so getString returns the
        // empty text and not the null default.
        assertEquals("", app.getSharedPreferences("EBSharedPrefsrelease", Context.MODE_PRIVATE).getString("ebTokenKey", null))
    }

    @Test
    fun offlineShowsTheNoInternetIcon() {
        installApp(paired = true)
        // Network info is cleared and the server stopped, so preflight finds no connection
        // whichever one it checks.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        server.stop()
        val preflight = Robolectric.buildActivity(PreflightActivity::class.java).setup().get()
        val icon = preflight.findViewById<View>(R.id.noInternetFrameLayout)!!
        waitUntil(what = "no internet") { icon.isShown }
        assertTrue(preflight.shows(R.string.preflight_no_internet))
    }
}
