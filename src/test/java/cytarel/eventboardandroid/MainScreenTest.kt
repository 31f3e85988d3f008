package cytarel.eventboardandroid

import cytarel.eventboardandroid.fragments.ReservationDrawerFragment
import cytarel.eventboardandroid.fragments.SuspendedFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.server.ReplacementServer

class MainScreenTest : AppTestBase() {

    @Test
    fun continueFromPreflightShowsTheRoomThemeBehindTheSuspendedView() {
        // Without the quick-booking flag, "book now" opens the reservation drawer.
        server.setOrganizationFlags()
        val screen = startMainScreen()
        val meeting = server.reservations().first {
            it.get("room_id").asLong == ReplacementServer.DEVICE_ROOM_ID && it.get("ends_at").asLong > System.currentTimeMillis() / 1000
        }
        val title = meeting.get("title").asString
        waitUntil(what = "the day's meetings") { screenTexts(screen).any { title in it } }
        assertTrue(screen.supportFragmentManager.fragments.any { it is SuspendedFragment })

        themeButton(screen, R.string.accessibility_create_reservation)!!.performClick()
        waitUntil(what = "reservation drawer") {
            screen.supportFragmentManager.fragments.any { it is ReservationDrawerFragment }
        }
    }
}
