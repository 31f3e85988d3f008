/*
 * Drives the hidden menu that a long press on the pin screen's logo opens. The passcode reveals a
 * server switcher and a device-owner section, and each of their actions ends the process through
 * System.exit. exitStatusOf turns that exit into a caught exception, so the test survives it and
 * can then check the saved base URL, the scheduled alarm and the removed admin. Each openMenu call
 * builds a fresh pin screen, so the second half of the ownership test sees the device-owner state
 * set just before it.
 */
package cytarel.eventboardandroid

import android.app.AlarmManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import cytarel.eventboardandroid.activities.AuthenticationActivity
import cytarel.eventboardandroid.provisioning.DeviceOwnerReceiver
import cytarel.eventboardandroid.secret.TeemSecretMenuActivity
import java.security.Permission
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SecretMenuTest : AppTestBase() {

    /**
     * A SecurityException subclass, so it leaves System.exit the way a refused exit would and
     * carries the requested status back to exitStatusOf.
     */
    private class ExitCalled(val status: Int) : SecurityException()

    /** Runs [click] with System.exit turned into an exception; returns the exit status. */
    @Suppress("DEPRECATION")
    private fun exitStatusOf(click: () -> Unit): Int {
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            // Both checkPermission overloads allow everything, so only exits are intercepted; the
            // base SecurityManager would otherwise run its default access checks on every other
            // operation the click makes.
            override fun checkPermission(perm: Permission) {}
            override fun checkPermission(perm: Permission, context: Any?) {}
            // Any exit, whatever its status, becomes ExitCalled before the JVM can stop.
            override fun checkExit(status: Int) = throw ExitCalled(status)
        })
        try {
            click()
        } catch (e: ExitCalled) {
            return e.status
        } finally {
            // Restored in finally, whether the click exited, returned or threw something else, so
            // later tests run with the previous manager.
            System.setSecurityManager(previous)
        }
        /**
         * Reached only when the click returned without calling exit, which fails the test.
         */
        throw AssertionError("the app did not restart")
    }

    private fun openMenu(): TeemSecretMenuActivity {
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        // performLongClick is true only if a long-click listener handled the press, so this fails
        // when the logo has none.
        assertTrue(auth.findViewById<View>(R.id.logoImageView)!!.performLongClick())
        return follow(auth, TeemSecretMenuActivity::class.java)
    }

    private fun TeemSecretMenuActivity.enter(password: String) {
        findViewById<EditText>(R.id.password)!!.setText(password)
        findViewById<View>(R.id.button)!!.performClick()
    }

    @Test
    fun customServerIsSavedAndTheAppRestarts() {
        installApp(paired = false)
        val menu = openMenu()
        val switcher = menu.findViewById<View>(R.id.envSwitcherGroup)!!
        // A wrong passcode must leave the switcher hidden; isShown also needs every ancestor to be
        // visible.
        menu.enter("wrong")
        assertFalse(switcher.isShown)

        menu.enter("YOUR_PASSCODE")
        assertTrue(switcher.isShown)
        // The current server address, here the test server's base URL, has to appear in some text
        // on the menu.
        assertTrue(screenTexts(menu).any { server.baseUrl() in it })
        val change = menu.findViewById<Button>(R.id.changeEnvButton)!!
        // The change button stays disabled until the custom option is chosen.
        assertFalse(change.isEnabled)
        menu.findViewById<View>(R.id.customRadioButton)!!.performClick()
        assertTrue(change.isEnabled)
        menu.findViewById<EditText>(R.id.customServerField)!!.setText("http://127.0.0.1:9/")

        // The click must call System.exit with status 2. The saved URL and the alarm are checked
        // only afterwards, because the exit ends the click.
        assertEquals(2, exitStatusOf { change.performClick() })
        val prefs = app.getSharedPreferences("EBSharedPrefsrelease", Context.MODE_PRIVATE)
        assertEquals("http://127.0.0.1:9/", prefs.getString("BASE_URL_FOR_NETWORK_REQUESTS", null))
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // The test accepts a pending alarm with a PendingIntent as the scheduled restart.
        assertNotNull(alarms.nextScheduledAlarm?.operation)
    }

    @Test
    fun ownershipIsRemovedOrExplained() {
        installApp(paired = false)
        val notOwner = openMenu().apply { enter("YOUR_PASSCODE") }
        val instructions = notOwner.findViewById<TextView>(R.id.deviceOwnerInstructions)!!
        assertTrue(instructions.isShown)
        // Without ownership, the instructions must name the receiver in the component form
        // "package/class".
        assertTrue("${app.packageName}/${DeviceOwnerReceiver::class.java.name}" in instructions.text.toString())
        assertFalse(notOwner.findViewById<View>(R.id.deviceOwner)!!.isShown)

        makeDeviceOwner()
        val owner = openMenu().apply { enter("YOUR_PASSCODE") }
        val remove = owner.findViewById<Button>(R.id.deviceOwner)!!
        // Once the device is the owner, the same button offers removal and the instructions are
        // hidden.
        assertEquals("REMOVE OWNERSHIP", remove.text.toString())
        assertFalse(owner.findViewById<View>(R.id.deviceOwnerInstructions)!!.isShown)
        assertEquals(2, exitStatusOf { remove.performClick() })
        val dpm = app.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        // Robolectric's DevicePolicyManager keeps the owner (clearDeviceOwnerApp isn't shadowed); the admin goes.
        assertFalse(dpm.isAdminActive(ComponentName(app, DeviceOwnerReceiver::class.java)))
    }
}
