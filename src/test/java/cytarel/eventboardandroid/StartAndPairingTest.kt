package cytarel.eventboardandroid

import androidx.viewpager2.widget.ViewPager2
import cytarel.eventboardandroid.activities.AuthenticationActivity
import cytarel.eventboardandroid.activities.PreflightActivity
import cytarel.eventboardandroid.databinding.ActivityAuthenticationBinding
import cytarel.eventboardandroid.R
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.ReplacementServer

class StartAndPairingTest : AppTestBase() {

    @Test
    fun provisionedDeviceStartsOnThePinScreenWithItsTour() {
        installApp(paired = false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // BaseApplication's component injected MainActivity.
        assertNotNull(main.cosuConfig)
        val auth = follow(main, AuthenticationActivity::class.java)
        val pager = auth.findViewById<ViewPager2>(R.id.viewPager)!!
        assertEquals(5, pager.adapter!!.itemCount)
        val pin = auth.findViewById<TextView>(R.id.pin_code_text)!!
        waitUntil(what = "pin") { pin.text.toString() == server.latestPin() }
    }

    @Test
    fun pairingWithThePortalOpensPreflightWithTheDeviceName() {
        installApp(paired = false)
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        val pin = auth.findViewById<TextView>(R.id.pin_code_text)!!
        waitUntil(what = "pin") { pin.text.isNotBlank() && pin.text.toString() == server.latestPin() }
        assertNotNull(server.activatePin(pin.text.toString()))
        waitUntil(what = "preflight started") { shadowOf(auth).peekNextStartedActivity() != null }
        val preflight = follow(auth, PreflightActivity::class.java)
        waitUntil(what = "device name") { screenTexts(preflight).any { ReplacementServer.DEVICE_NAME in it } }
    }
}
