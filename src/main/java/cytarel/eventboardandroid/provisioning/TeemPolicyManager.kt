/*
 * Applies kiosk settings through DevicePolicyManager for one admin component. Every setter first
 * checks canSetPolicy, and several also require Marshmallow or device-admin status. When a check
 * fails, the setter only logs LOG_STMT_NOT_OWNER. The is-prefixed setters take the desired state
 * and invert it where the platform API expresses "disabled". removeOwnership undoes these settings
 * and then gives up admin and device-owner status. Android version checks come in as constructor
 * flags rather than being read here.
 */
package cytarel.eventboardandroid.provisioning

import android.annotation.SuppressLint
import android.app.admin.DevicePolicyManager
import android.app.admin.SystemUpdatePolicy
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.UserManager
import android.provider.Settings

import cytarel.eventboardandroid.MainActivity
import cytarel.eventboardandroid.helpers.TeemConfig

import timber.log.Timber

/**
 * Enforces the application's policy on the device
 */
class TeemPolicyManager(private val componentName: ComponentName,
                        private val policyManager: DevicePolicyManager?,
                        private val teemConfig: TeemConfig,
                        private val isMarshmallowOrHigher: Boolean,
                        private val isNougatOrHigher: Boolean) {

    companion object {
        private const val TAG = "TeemPolicyManager"
        /**
         * The first %s is a verb and the second a feature name. For example, "disable" and
         * "Camera" give "...could not disable the Camera".
         */
        private const val LOG_STMT_NOT_OWNER = "App is not Device Owner, could not %s the %s"
    }

    /**
     * This is set only by a successful enableTaskLockMode, and nothing here resets it, not even
     * removeOwnership.
     */
    var areLockTaskPackagesSet = false
        private set

    @SuppressLint("HardwareIds")
    fun getMacAddress(): String? {
        // Below Nougat or without admin rights, the result is an empty string. A null can only
        // come from getWifiMacAddress itself.
        return if (isNougatOrHigher && isDeviceAdmin()) {
            policyManager?.getWifiMacAddress(componentName)
        } else {
            ""
        }
    }

    /**
     * Any build that is not Android for Work counts as device owner, even when policyManager is
     * null.
     */
    fun isAppDeviceOwner(): Boolean =
            (policyManager != null
                    && policyManager.isDeviceOwnerApp(componentName.packageName))
                    || !teemConfig.isAndroidForWorkBuild

    fun isDeviceAdmin(): Boolean = policyManager != null
            && policyManager.isAdminActive(componentName)

    fun isTaskLockPermitted(): Boolean = policyManager != null
            && policyManager.isLockTaskPermitted(componentName.packageName)

    /**
     * This takes the desired state, so isCameraEnabled(false) calls setCameraDisabled(true).
     */
    fun isCameraEnabled(isEnabled: Boolean) {
        if (canSetPolicy()) {
            policyManager!!.setCameraDisabled(componentName, !isEnabled)
        } else {
            Timber.d(LOG_STMT_NOT_OWNER, if (isEnabled) "enable" else "disable", "Camera")
        }
    }

    fun isStatusBarEnabled(isEnabled: Boolean) {
        if (canSetPolicy() &&
                isMarshmallowOrHigher) {
            policyManager!!.setStatusBarDisabled(componentName, !isEnabled)
        } else {
            Timber.d(LOG_STMT_NOT_OWNER, if (isEnabled) "enable" else "disable", "Status Bar")
        }
    }

    fun isKeyGuardEnabled(isEnabled: Boolean) {
        if (canSetPolicy() && isMarshmallowOrHigher) {
            policyManager!!.setKeyguardDisabled(componentName, !isEnabled)
        } else {
            Timber.d(LOG_STMT_NOT_OWNER, if (isEnabled) "enable" else "disable", "Key Guard")
        }
    }

    fun isVolumeMuted(isMuted: Boolean) {
        if (canSetPolicy()) {
            policyManager!!.setMasterVolumeMuted(componentName, isMuted)
            // The volume-adjust user restriction is cleared on both mute and unmute.
            policyManager.clearUserRestriction(componentName, UserManager.DISALLOW_ADJUST_VOLUME)
        } else {
            Timber.d(LOG_STMT_NOT_OWNER, if (isMuted) "mute" else "adjust", "Volume")
        }
    }

    fun isDisplayAlwaysOn(isAlwaysOn: Boolean) {
        if (canSetPolicy()) {
            if (isAlwaysOn) {
                // STAY_ON_WHILE_PLUGGED_IN is a bitmask of the AC, USB and wireless plug types. A
                // value of 7 keeps the screen on for all three.
                policyManager!!.setGlobalSetting(componentName, Settings.Global.STAY_ON_WHILE_PLUGGED_IN, 7.toString())
            } else {
                policyManager!!.setGlobalSetting(componentName, Settings.Global.STAY_ON_WHILE_PLUGGED_IN, 0.toString())
            }
        } else {
            Timber.d(LOG_STMT_NOT_OWNER, "adjust", "Display's always on feature")
        }
    }

    fun allowOperatingSystemUpdates(allowUpdates: Boolean) {
        if (canSetPolicy() && isMarshmallowOrHigher) {
            if (allowUpdates) {
                // A null policy removes any system update policy. The other branch postpones
                // installation of updates.
                policyManager!!.setSystemUpdatePolicy(componentName, null)
            } else {
                policyManager!!.setSystemUpdatePolicy(componentName, SystemUpdatePolicy.createPostponeInstallPolicy())
            }
        } else {
            Timber.d(LOG_STMT_NOT_OWNER, if (allowUpdates) "allow" else "disallow", "System Updates")
        }
    }

    fun addPreferredActivity() {
        if (canSetPolicy()) {
            val filter = IntentFilter(Intent.ACTION_MAIN)
            filter.addCategory(Intent.CATEGORY_HOME)
            filter.addCategory(Intent.CATEGORY_DEFAULT)
            // This makes MainActivity the persistent handler for HOME intents, so the app acts as
            // the launcher.
            policyManager!!.addPersistentPreferredActivity(componentName, filter, ComponentName(componentName.packageName, MainActivity::class.java.name))
        } else {
            Timber.d(LOG_STMT_NOT_OWNER, "set", "Preferred Activity")
        }
    }

    fun enableTaskLockMode() {
        // Task lock also requires active device admin, on top of canSetPolicy.
        if (canSetPolicy() && isDeviceAdmin()) {
            // Only this app's own package is allowed to enter lock task mode.
            policyManager!!.setLockTaskPackages(componentName, arrayOf<String>(componentName.packageName))
            areLockTaskPackagesSet = true
        } else {
            Timber.d(LOG_STMT_NOT_OWNER, "set", "Task Lock")
        }
    }

    fun removeOwnership() {
        if (canSetPolicy()) {
            // Policies are reset before removeActiveAdmin and clearDeviceOwnerApp, because these
            // calls need the admin rights that those two remove.
            policyManager!!.clearPackagePersistentPreferredActivities(componentName, componentName.packageName)
            policyManager.setCameraDisabled(componentName, false)
            policyManager.setGlobalSetting(componentName, Settings.Global.STAY_ON_WHILE_PLUGGED_IN, 0.toString())
            policyManager.setLockTaskPackages(componentName, arrayOf())
            if (isMarshmallowOrHigher) {
                policyManager.setStatusBarDisabled(componentName, false)
                policyManager.setSystemUpdatePolicy(componentName, null)
            }
            policyManager.removeActiveAdmin(componentName)
            policyManager.clearDeviceOwnerApp(componentName.packageName)
        }
        // This logs whether or not anything was cleared, and it reports admin status after
        // removal.
        Timber.w("Device %s the Device Owner", if (isDeviceAdmin()) "is" else "is not")
    }

    /**
     * The explicit null check is needed because isAppDeviceOwner can return true with no manager.
     * This check is what keeps the !! dereferences above from failing.
     */
    private fun canSetPolicy(): Boolean = policyManager != null && isAppDeviceOwner()
}
