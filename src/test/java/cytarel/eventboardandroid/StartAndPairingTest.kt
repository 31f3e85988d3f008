/*
 * Checks that an unpaired device goes from MainActivity to the pin screen, that the screen's tour
 * pager has five pages, and that the pin it shows ends up equal to the last pin the test server
 * issued.
 */
package cytarel.eventboardandroid

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import cytarel.eventboardandroid.activities.AuthenticationActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class StartAndPairingTest : AppTestBase() {

    @Test
    fun provisionedDeviceStartsOnThePinScreenWithItsTour() {
        installApp(paired = false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val auth = follow(main, AuthenticationActivity::class.java)
        val pager = auth.findViewById<ViewPager2>(R.id.viewPager)!!
        assertEquals(5, pager.adapter!!.itemCount)
        val pin = auth.findViewById<TextView>(R.id.pin_code_text)!!
        // Polled because the pin arrives from the server after setup; comparing with latestPin
        // means any newer pin becomes the expected one.
        waitUntil(what = "pin") { pin.text.toString() == server.latestPin() }
    }
}
