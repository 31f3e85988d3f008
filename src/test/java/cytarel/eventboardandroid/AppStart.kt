package cytarel.eventboardandroid

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import cytarel.eventboardandroid.activities.AuthenticationActivity
import cytarel.eventboardandroid.activities.MainEventActivity
import cytarel.eventboardandroid.activities.PreflightActivity
import java.io.File
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: the app as a fresh room display starts it, on a tablet-sized screen,
 * against the replacement server. Prints each screen's visible texts and leaves a PNG of each in
 * screenshots/. Run by name only (the default test run leaves it out).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class AppStart : AppTestBase() {

    @Test
    fun start() {
        println("Replacement server: ${server.baseUrl()}")
        installApp(paired = false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        show("1-launcher", main)

        val auth = follow(main, AuthenticationActivity::class.java)
        val pin = auth.findViewById<TextView>(R.id.pin_code_text)!!
        waitUntil(what = "pin code") { pin.text.isNotBlank() && pin.text.toString() == server.latestPin() }
        show("2-pin-screen", auth)

        println("Portal: activating pin ${pin.text}")
        server.activatePin(pin.text.toString())
        waitUntil(what = "preflight") { shadowOf(auth).peekNextStartedActivity() != null }
        val preflight = follow(auth, PreflightActivity::class.java)
        val continueButton = preflight.findViewById<View>(R.id.continue_button)!!
        waitUntil(what = "preflight ready") { continueButton.isShown }
        show("3-preflight", preflight)

        continueButton.performClick()
        waitUntil(what = "main screen") { shadowOf(preflight).peekNextStartedActivity() != null }
        val screen = follow(preflight, MainEventActivity::class.java)
        waitUntil(what = "room theme") { themeButton(screen, R.string.accessibility_create_reservation) != null }
        runFor(2000)
        show("4-room-display", screen)
        // The room is unlicensed, so the suspended view covers the display; this is what lies behind it.
        show("5-room-display-behind-suspended-view", screen, screen.findViewById(R.id.themeContainerRelativeLayout)!!)
    }

    private fun show(name: String, activity: Activity, root: View = activity.window.decorView) {
        runFor(300)
        println("== $name (${activity.javaClass.simpleName})")
        visibleTexts(root).forEach { println("   $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("screenshots/$name.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screenshot: $file")
    }
}
