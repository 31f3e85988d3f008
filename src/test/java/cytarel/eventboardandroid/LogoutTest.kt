package cytarel.eventboardandroid

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cytarel.eventboardandroid.activities.AuthenticationActivity
import cytarel.eventboardandroid.activities.PreflightActivity
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LogoutTest : AppTestBase() {

    private fun storedToken() =
        app.getSharedPreferences("EBSharedPrefsrelease", Context.MODE_PRIVATE).getString("ebTokenKey", null)

    @Test
    fun settingsLogoutReturnsToAFreshPinScreen() {
        installApp(paired = true)
        val preflight = Robolectric.buildActivity(PreflightActivity::class.java).setup().get()
        waitUntil(what = "ready") { preflight.findViewById<View>(R.id.continue_button)!!.isShown }
        preflight.findViewById<View>(R.id.settings_button)!!.performClick()
        val menu = preflight.findViewById<RecyclerView>(R.id.settingsRecyclerView)!!
        val logoutTitle = "${preflight.getString(R.string.settings_logout)}: Lobby Display"
        waitUntil(what = "logout item") {
            (0 until menu.childCount).any { menu.getChildAt(it).findViewById<TextView>(R.id.titleTextView)?.text == logoutTitle }
        }
        (0 until menu.childCount).map { menu.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.titleTextView)?.text == logoutTitle }.performClick()

        waitUntil(what = "pin screen") { shadowOf(preflight).peekNextStartedActivity() != null }
        assertEquals("", storedToken())
        val auth = follow(preflight, AuthenticationActivity::class.java)
        val pin = auth.findViewById<TextView>(R.id.pin_code_text)!!
        waitUntil(what = "new pin") { pin.text.isNotBlank() && pin.text.toString() == server.latestPin() }
    }

    @Test
    fun pushDeleteLogsOutAtTheNextServerCall() {
        val clock = TestScheduler()
        val screen = startMainScreen(clock)
        push("action" to "delete")
        waitUntil(what = "credentials cleared") { storedToken() == "" }
        // The next heartbeat call reads the empty token: MainViewModel's auth error.
        clock.advanceTimeBy(180, TimeUnit.SECONDS)
        waitUntil(what = "pin screen") { shadowOf(screen).peekNextStartedActivity() != null }
        follow(screen, AuthenticationActivity::class.java)
    }

    @Test
    fun rejectedTokenOnTheMainScreenLogsOut() {
        val clock = TestScheduler()
        val screen = startMainScreen(clock)
        server.revokeTokens()
        // The heartbeat's calendar call gets 401, retried for about 13 s: AuthRetryInterceptor's auth error.
        clock.advanceTimeBy(180, TimeUnit.SECONDS)
        waitUntil(timeoutMs = 40_000, what = "pin screen") { shadowOf(screen).peekNextStartedActivity() != null }
        follow(screen, AuthenticationActivity::class.java)
        assertEquals("", storedToken())
    }
}
