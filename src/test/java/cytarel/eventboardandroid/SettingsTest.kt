/*
 * Checks the password-guarded task lock in the settings menu, on the main screen and on preflight,
 * at a 1280 by 800 dp screen size. Every helper finds the SettingsFragment among the activity's
 * fragments and works through its view: menu reads the visible labels, press clicks one by content
 * description, and enterPassword fills the password dialog that fragment shows. On the main
 * screen, the accepted pin comes from the device's task_lock_mode_pins display setting on the
 * server, and the lock state is reported back there. Preflight rejects "0000" and an empty entry
 * and takes "1234".
 */
package cytarel.eventboardandroid

import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.EditText
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import cytarel.eventboardandroid.activities.AuthenticationActivity
import cytarel.eventboardandroid.activities.PreflightActivity
import cytarel.eventboardandroid.fragments.settings.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@Config(qualifiers = "w1280dp-h800dp")
class SettingsTest : AppTestBase() {

    private fun menu(activity: FragmentActivity): List<String> {
        // first throws when no SettingsFragment is attached, and requireView throws before that
        // fragment's view exists.
        val list = activity.supportFragmentManager.fragments.first { it is SettingsFragment }.requireView()
        return visibleTexts(list.find(R.id.settingsRecyclerView))
    }

    private fun press(activity: FragmentActivity, item: Int) {
        val found = ArrayList<View>()
        // The flag matches views whose content description contains the item's string, and
        // single() then needs exactly one such view.
        activity.supportFragmentManager.fragments.first { it is SettingsFragment }.requireView()
            .findViewsWithText(found, activity.getString(item), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        found.single().performClick()
    }

    /** Types [password] into the system password dialog and presses OK; returns the dialog. */
    private fun enterPassword(activity: FragmentActivity, password: String): AlertDialog {
        val settings = activity.supportFragmentManager.fragments.first { it is SettingsFragment }
        var dialog: AlertDialog? = null
        // The dialog belongs to a DialogFragment in the settings fragment's child manager, tagged
        // "Password Dialog". Polling covers the time before it is added and shown.
        waitUntil(what = "the password dialog") {
            dialog = (settings.childFragmentManager.findFragmentByTag("Password Dialog") as? DialogFragment)?.dialog as? AlertDialog
            dialog?.isShowing == true
        }
        dialog!!.findViewById<EditText>(R.id.passwordBox)!!.setText(password)
        dialog!!.getButton(AlertDialog.BUTTON_POSITIVE)!!.performClick()
        // Gives the app time to check the password before the caller looks at the dialog and the
        // lock state.
        runFor(200)
        // Returned so the caller can tell a rejected entry, where the dialog is still showing with
        // an error on the box, from an accepted one, where it has closed.
        return dialog!!
    }

    /**
     * Reads the device's own display settings on the server. It is null while the key is absent,
     * as it is in the seeded device, until the app reports the lock state.
     */
    private fun lockMode() = server.device().getAsJsonObject("settings").getAsJsonObject("display").get("task_lock_mode")?.asBoolean

    @Test
    fun theSystemPasswordFromTheServerStartsAndStopsTaskLock() {
        // Replaces the device's pin list, so "1234" from the server's default settings is not the
        // password here.
        server.setDisplaySetting("task_lock_mode_pins", listOf("2468"))
        val screen = startMainScreen(deviceOwner = true)
        val activityManager = screen.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        themeButton(screen, R.string.accessibility_open_menu)!!.performClick()
        openedDrawer(screen)
        val start = screen.getString(R.string.settings_start_task_lock)
        // Before locking, the menu lists exactly these three items in this order.
        assertEquals(listOf(start, screen.getString(R.string.settings_report_issue), screen.getString(R.string.settings_reserve_room)), menu(screen))

        press(screen, R.string.settings_start_task_lock)
        assertTrue(!enterPassword(screen, "2468").isShowing)
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, activityManager.lockTaskModeState)
        // The lock has to reach the server as true and still hold after runFor(500), so the app's
        // own handling after that update must not undo it.
        waitUntil(what = "task_lock_mode on the server") { lockMode() == true }
        runFor(500)
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, activityManager.lockTaskModeState)
        // Once locked, the first item becomes the exit item.
        waitUntil(what = "the exit item") { menu(screen).first() == screen.getString(R.string.settings_exit_task_lock) }

        press(screen, R.string.settings_exit_task_lock)
        enterPassword(screen, "2468")
        assertEquals(ActivityManager.LOCK_TASK_MODE_NONE, activityManager.lockTaskModeState)
        waitUntil(what = "task_lock_mode off on the server") { lockMode() == false }
    }

    @Test
    fun preflightMenuTakesOnlyTheDefaultPasswordOpensLicencesAndLogsOut() {
        installApp(paired = true)
        makeDeviceOwner()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The pin screen is built from the intent MainActivity started, as the app would launch
        // it.
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitUntil(what = "preflight started") { shadowOf(auth).peekNextStartedActivity() != null }
        val preflight = follow(auth, PreflightActivity::class.java)
        preflight.findViewById<View>(R.id.settings_button)!!.performClick()
        val drawer = preflight.findViewById<DrawerLayout>(R.id.preflightMenuDrawerLayout)!!
        // The logout item takes the device's name from preflight's device fetch.
        waitUntil(what = "the menu") { drawer.computeScroll(); drawer.isDrawerOpen(Gravity.END) && screenName(preflight) in menu(preflight) }
        // On preflight the items are the logout entry with the device name, start task lock and
        // acknowledgements, in that order.
        assertEquals(listOf(screenName(preflight), preflight.getString(R.string.settings_start_task_lock),
            preflight.getString(R.string.settings_acknowledgements)), menu(preflight))

        press(preflight, R.string.settings_start_task_lock)
        // Both entries must keep the dialog open, set the box's error and leave task lock off.
        for (wrong in listOf("0000", "")) {
            val dialog = enterPassword(preflight, wrong)
            assertTrue(dialog.isShowing)
            assertEquals(preflight.getString(R.string.settings_password_box_error), dialog.findViewById<EditText>(R.id.passwordBox)!!.error.toString())
        }
        val activityManager = preflight.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        assertEquals(ActivityManager.LOCK_TASK_MODE_NONE, activityManager.lockTaskModeState)
        assertTrue(!enterPassword(preflight, "1234").isShowing)
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, activityManager.lockTaskModeState)

        press(preflight, R.string.settings_acknowledgements)
        // Acknowledgements must start the licences screen.
        assertEquals(OssLicensesMenuActivity::class.java.name, shadowOf(preflight).nextStartedActivity.component!!.className)
        press(preflight, R.string.settings_logout)
        waitUntil(what = "the pin screen") { shadowOf(preflight).peekNextStartedActivity() != null }
        follow(preflight, AuthenticationActivity::class.java)
        // Logout leaves the token key set to an empty string rather than removing it; a removed
        // key would read as the null default.
        assertEquals("", app.getSharedPreferences("EBSharedPrefsrelease", Context.MODE_PRIVATE).getString("ebTokenKey", null))
    }

    /**
     * The logout label as the menu shows it: the logout string, a colon, a space and the device
     * name the server holds, so the seeded device gives its "Lobby Display" name after the colon.
     */
    private fun screenName(activity: FragmentActivity) = "${activity.getString(R.string.settings_logout)}: ${server.device().get("name").asString}"
}
