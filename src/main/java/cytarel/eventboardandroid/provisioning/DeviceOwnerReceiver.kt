/*
 * Receives this app's device admin callbacks and, once provisioning finishes, opens MainActivity
 * if the app became device or profile owner. Admin and lock task events map to fixed messages
 * passed to makeToast. onDisableRequested returns the warning text for the system to show.
 * onProfileProvisioningComplete forwards the provisioning extras to MainActivity, plus the added
 * account name for a synchronous auth launch; otherwise it reports the error. getComponentName
 * gives the ComponentName that names this receiver.
 */
package cytarel.eventboardandroid.provisioning

import android.annotation.TargetApi
import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PersistableBundle
import android.widget.Toast
import androidx.annotation.RequiresApi
import cytarel.eventboardandroid.MainActivity
import cytarel.eventboardandroid.R
import timber.log.Timber

class DeviceOwnerReceiver : DeviceAdminReceiver() {

    override fun onEnabled(context: Context, intent: Intent) {
        makeToast(context, MSG_ADMIN_ENABLED)
    }

    override fun onDisableRequested(context: Context, intent: Intent): CharSequence {
        return MSG_ADMIN_WARNING
    }

    override fun onDisabled(context: Context, intent: Intent) {
        makeToast(context, MSG_ADMIN_DISABLED)
    }

    @TargetApi(23)
    override fun onLockTaskModeEntering(context: Context, intent: Intent, pkg: String) {
        makeToast(context, MSG_KIOSK_ENABLED)
    }

    override fun onLockTaskModeExiting(context: Context, intent: Intent) {
        makeToast(context, MSG_KIOSK_DISABLED)
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    override fun onProfileProvisioningComplete(context: Context, intent: Intent) {
        try {
            // extras is null when provisioning carried no admin extras bundle; it is passed on as
            // is.
            val extras = intent.getParcelableExtra<PersistableBundle>(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE)
            val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
            val packageName = context.packageName
            val newAccountName = LaunchIntentUtil.getAddedAccountName(extras)
            val isSynchronousAuthLaunch = LaunchIntentUtil.isSynchronousAuthLaunch(extras)
            // Either ownership is enough to continue; neither one means provisioning did not make
            // this app an owner.
            val isProfileOwner = dpm.isProfileOwnerApp(packageName)
            val isDeviceOwner = dpm.isDeviceOwnerApp(packageName)

            if (isProfileOwner || isDeviceOwner) {
                val launchIntent = Intent(context, MainActivity::class.java)
                launchIntent.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE, extras)
                // If a MainActivity instance already exists, the activities above it are cleared.
                // A receiver's context can only start an activity in a new task.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)

                // account_name is added only for a synchronous auth launch that has a known
                // account name.
                if (isSynchronousAuthLaunch && newAccountName != null) {
                    launchIntent.putExtra("account_name", newAccountName)
                }

                context.startActivity(launchIntent)
            } else {
                Timber.e(MSG_PROVISIONING_ERROR)
                Toast.makeText(context, R.string.error_provisioning_neither_device_nor_profile_owner, Toast.LENGTH_LONG).show()
            }
        } catch (e: Exception) {
            Timber.e(e)
            Toast.makeText(context, "Exception: " + e.localizedMessage, Toast.LENGTH_SHORT).show()
        }
    }

    private fun makeToast(context: Context, message: String) {
    }

    companion object {
        private const val TAG = "DeviceAdminReceiver"

        private const val MSG_ADMIN_ENABLED = "Device admin enabled"

        private const val MSG_ADMIN_WARNING = "Device admin warning"

        private const val MSG_ADMIN_DISABLED = "DeviceAdminReceiver"
        private const val MSG_KIOSK_ENABLED = "Kiosk mode enabled"
        private const val MSG_KIOSK_DISABLED = "Kiosk mode disabled"
        private const val MSG_PROVISIONING_ERROR = "DeviceAdminReceiver.onProvisioningComplete() invoked, but ownership not assigned"

        /**
         * Uses the application context, so the ComponentName names this receiver class in the
         * app's package whatever context is passed.
         */
        fun getComponentName(context: Context): ComponentName {
            return ComponentName(context.applicationContext, DeviceOwnerReceiver::class.java)
        }
    }
}
