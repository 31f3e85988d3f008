/*
 * Covers the launch of an unpaired device. MainActivity asks the platform's managed-provisioning
 * activity to make the app device owner and finishes if that is cancelled or can't be started;
 * otherwise it hands off to AuthenticationActivity. DeviceOwnerReceiver's handling of the
 * provisioning-complete broadcast is checked both with and without device ownership. A start as
 * device owner is checked for the kiosk policies it sets through DevicePolicyManager.
 * Robolectric's package manager has no provisioning app, so installProvisioningApp registers one
 * before any test that expects it to be found.
 */
package cytarel.eventboardandroid

import android.app.Activity
import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.app.admin.SystemUpdatePolicy
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PersistableBundle
import cytarel.eventboardandroid.activities.AuthenticationActivity
import cytarel.eventboardandroid.logging.GlobalExceptionHandler
import cytarel.eventboardandroid.provisioning.DeviceOwnerReceiver
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class LaunchProvisioningTest : AppTestBase() {

    /**
     * These are getters, so each use builds its value from the current test's app.
     */
    private val admin get() = ComponentName(app, DeviceOwnerReceiver::class.java)
    private val dpm get() = app.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager

    /** The device's provisioning app, which Robolectric's package manager doesn't have. */
    private fun installProvisioningApp() {
        val provisioner = ComponentName("com.android.managedprovisioning", "com.android.managedprovisioning.ProvisioningActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(provisioner)
        // The DEFAULT category is what lets an implicit start of ACTION_PROVISION_MANAGED_DEVICE
        // resolve to this activity.
        shadowOf(app.packageManager).addIntentFilterForActivity(provisioner,
            IntentFilter(DevicePolicyManager.ACTION_PROVISION_MANAGED_DEVICE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    @Test
    fun unprovisionedDeviceIsProvisionedThenAuthenticates() {
        // A capturing handler is installed first, so the test can see whether the app's handler
        // passes crashes on to the one it replaced.
        val crashes = mutableListOf<Throwable>()
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            installApp(paired = false, provisioned = false)
            installProvisioningApp()
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

            // Setting up MainActivity installs GlobalExceptionHandler, which is expected to
            // forward the crash to the previous handler exactly once.
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            assertTrue(handler is GlobalExceptionHandler)
            val crash = IllegalStateException("boom")
            handler.uncaughtException(Thread.currentThread(), crash)
            assertEquals(listOf<Throwable>(crash), crashes)
            // After handling the crash, the release preferences file is expected to hold at least
            // one Long value.
            assertTrue(app.getSharedPreferences("EBSharedPrefsrelease", 0).all.values.any { it is Long })

            val request = shadowOf(main).nextStartedActivityForResult
            assertEquals(DevicePolicyManager.ACTION_PROVISION_MANAGED_DEVICE, request.intent.action)
            assertEquals(admin, request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME))
            // RESULT_OK finishes MainActivity and starts AuthenticationActivity.
            shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null)
            assertTrue(main.isFinishing)
            follow(main, AuthenticationActivity::class.java)
        } finally {
            // The default handler is JVM-wide, so it is restored even when an assertion fails.
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }

    @Test
    fun cancelledOrImpossibleProvisioningFinishes() {
        installApp(paired = false, provisioned = false)
        // Without the provisioning app the intent can't resolve, so MainActivity finishes without
        // starting anything.
        val noProvisioner = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(noProvisioner.isFinishing)
        assertNull(shadowOf(noProvisioner).nextStartedActivity)

        installProvisioningApp()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val request = shadowOf(main).nextStartedActivity
        // A cancelled result also finishes the activity with nothing further started.
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null)
        assertTrue(main.isFinishing)
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun provisioningCompleteRelaunchesTheAppOnlyAsOwner() {
        installApp(paired = false, provisioned = false)
        val extras = PersistableBundle().apply {
            putString("account_name", "ops@example.com")
            putBoolean("is_synchronous_auth", true)
        }
        val complete = Intent(DeviceAdminReceiver.ACTION_PROFILE_PROVISIONING_COMPLETE).setComponent(admin)
            .putExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE, extras)

        // The app is not yet the owner, so nothing is relaunched and only the error toast is
        // shown.
        DeviceOwnerReceiver().onReceive(app, complete)
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(app.getString(R.string.error_provisioning_neither_device_nor_profile_owner), ShadowToast.getTextOfLatestToast())

        makeDeviceOwner()
        DeviceOwnerReceiver().onReceive(app, complete)
        // As owner, the receiver relaunches MainActivity with NEW_TASK, which Android requires
        // when an activity is started from a non-activity context. The relaunch also carries
        // account_name from the admin extras bundle.
        val relaunch = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, relaunch.component?.className)
        assertTrue(relaunch.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals("ops@example.com", relaunch.getStringExtra("account_name"))
    }

    @Test
    fun deviceOwnerStartAppliesTheKioskPolicies() {
        installApp(paired = false)
        makeDeviceOwner()
        // A postponing policy is set first so that its removal can be observed.
        shadowOf(dpm).setSystemUpdatePolicy(SystemUpdatePolicy.createPostponeInstallPolicy())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        follow(main, AuthenticationActivity::class.java)

        assertArrayEquals(arrayOf(app.packageName), dpm.getLockTaskPackages(admin))
        assertTrue(dpm.getCameraDisabled(admin))
        // Updates allowed: the postponing policy is cleared.
        assertNull(dpm.systemUpdatePolicy)
        // A persistent preferred HOME activity makes MainActivity the launcher.
        val filters = ArrayList<IntentFilter>()
        val activities = ArrayList<ComponentName>()
        shadowOf(app.packageManager).getPersistentPreferredActivities(filters, activities, app.packageName)
        assertEquals(listOf(ComponentName(app.packageName, MainActivity::class.java.name)), activities)
        assertTrue(filters.single().hasCategory(Intent.CATEGORY_HOME))
    }
}
