/*
 * Checks two ways the main screen logs out to AuthenticationActivity: a push with action delete
 * empties the stored token, and revoked tokens make server calls fail with 401. Both tests advance
 * the TestScheduler by 180 s so that the heartbeat's next call runs, then wait for the PIN screen
 * to be started.
 */
package cytarel.eventboardandroid

import android.content.Context
import cytarel.eventboardandroid.activities.AuthenticationActivity
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LogoutTest : AppTestBase() {

    private fun storedToken() =
        app.getSharedPreferences("EBSharedPrefsrelease", Context.MODE_PRIVATE).getString("ebTokenKey", null)

    @Test
    fun pushDeleteLogsOutAtTheNextServerCall() {
        val clock = TestScheduler()
        val screen = startMainScreen(clock)
        push("action" to "delete")
        // Cleared credentials are an empty string, not null.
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
        // The longer timeout covers the retries of the 401 response.
        waitUntil(timeoutMs = 40_000, what = "pin screen") { shadowOf(screen).peekNextStartedActivity() != null }
        follow(screen, AuthenticationActivity::class.java)
        assertEquals("", storedToken())
    }
}
