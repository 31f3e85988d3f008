/*
 * Checks that a broadcast the server assigns to this device is shown on the main screen as a card
 * with its title and image. It also checks that a tap closes the card only when the broadcast is
 * dismissable, and that a card that cannot be dismissed goes away by itself once its end time
 * passes.
 */
package cytarel.eventboardandroid

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cytarel.eventboardandroid.activities.MainEventActivity
import cytarel.eventboardandroid.fragments.BroadcastFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

class BroadcastTest : AppTestBase() {

    private val now get() = System.currentTimeMillis() / 1000

    /**
     * Only a resumed broadcast fragment counts, so a card being replaced or taken down reads as
     * none.
     */
    private fun card(screen: MainEventActivity): View? =
        screen.supportFragmentManager.fragments.firstOrNull { it is BroadcastFragment && it.isResumed }?.view

    private fun showsCard(screen: MainEventActivity, title: String): View {
        waitUntil(what = "title card") { card(screen)?.findViewById<TextView>(R.id.broadcastTitleTextView)?.text?.toString() == title }
        return card(screen)!!
    }

    @Test
    fun broadcastForThisDeviceShowsItsTitleCardAndADismissableOneClosesOnTap() {
        server.addBroadcast("Fire drill at noon", now - 5, now + 600, true)
        val screen = startMainScreen()
        showsCard(screen, "Fire drill at noon")
        // Each fetch of the device configuration shows the running card afresh: look it up each time.
        waitUntil(what = "card image") { card(screen)?.findViewById<ImageView>(R.id.broadcastImageView)?.drawable != null }
        card(screen)!!.findViewById<View>(R.id.rootBroadcastConstraintLayout)!!.performClick()
        waitUntil(what = "closed") { card(screen) == null }
    }

    @Test
    fun cardThatIsNotDismissableIgnoresTapsAndHidesAtItsEnd() {
        // The card's end is 75 s away; the 90 s wait below gives it room to hide, and the final
        // check means it was not hidden more than a second before that end.
        val end = now + 75
        server.addBroadcast("Quarterly results", now - 5, end, false)
        val screen = startMainScreen()
        showsCard(screen, "Quarterly results").findViewById<View>(R.id.rootBroadcastConstraintLayout)!!.performClick()
        runFor(2000)
        assertNotNull(card(screen))
        waitUntil(timeoutMs = 90_000, what = "hidden at its end") { card(screen) == null }
        assertTrue(now >= end - 1)
    }
}
