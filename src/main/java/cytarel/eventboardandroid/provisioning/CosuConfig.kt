/*
 * Gathers kiosk-device setup in one class: it applies device policies, turns on task lock, passes
 * app download and install events to TeemAppDownloader, and answers or logs questions about device
 * state. Policy work goes through TeemPolicyManager. State reads use it, TeemConfig or
 * ActivityManager, depending on the DeviceState asked for. The injected isMarshmallowOrHigher flag
 * chooses between newer and older platform calls.
 */
package cytarel.eventboardandroid.provisioning

import android.app.ActivityManager
import android.content.ContentResolver
import android.os.Handler
import cytarel.eventboardandroid.helpers.TeemConfig
import cytarel.eventboardandroid.injection.modules.AppModule
import cytarel.eventboardandroid.provisioning.CosuConfig.DeviceState.CAN_TASK_LOCK
import cytarel.eventboardandroid.provisioning.CosuConfig.DeviceState.IS_DEVICE_ADMIN
import cytarel.eventboardandroid.provisioning.CosuConfig.DeviceState.IS_DEVICE_OWNER
import cytarel.eventboardandroid.provisioning.CosuConfig.DeviceState.IS_DEVICE_PROVISIONED
import cytarel.eventboardandroid.provisioning.CosuConfig.DeviceState.IS_TASK_LOCKED
import javax.inject.Inject
import timber.log.Timber

class CosuConfig @Inject constructor(
  private val activityManager: ActivityManager,
  private val contentResolver: ContentResolver,
  @AppModule.IsMarshmallowOrHigher private val isMarshmallowOrHigher: Boolean,
  private val appDownloader: TeemAppDownloader,
  private val policyManager: TeemPolicyManager,
  private val teemConfig: TeemConfig
) {

  /**
   * Does nothing unless isAndroidForWorkBuild is set; a SecurityException from any policy call
   * skips the calls after it and is only logged.
   */
  fun applyPolicies() {
    if (teemConfig.isAndroidForWorkBuild) {
      try {
        policyManager.isCameraEnabled(false)
        policyManager.isVolumeMuted(false)

        // addPreferredActivity is skipped in debug builds.
        if (!teemConfig.isDebugBuild) {
          policyManager.addPreferredActivity()
        }

        // These four policies are applied only when isMarshmallowOrHigher is true.
        if (isMarshmallowOrHigher) {
          policyManager.isStatusBarEnabled(true)
          policyManager.isKeyGuardEnabled(false)
          policyManager.isDisplayAlwaysOn(true)
          policyManager.allowOperatingSystemUpdates(true)
        }
      } catch (e: SecurityException) {
        Timber.e(e, "Unable to apply policies.")
      }
    }
  }

  /**
   * Calls enableTaskLockMode on the policy manager only while areLockTaskPackagesSet is false;
   * otherwise it just logs.
   */
  fun enableTaskLockMode() {
    if (policyManager.areLockTaskPackagesSet) {
      Timber.d("This app already has enabled Task Lock")
    } else {
      policyManager.enableTaskLockMode()
      Timber.d("Enabling Task Lock: Adding app package name to list of apps allowed to Task Lock")
    }
  }

  /**
   * handler is nullable but force-unwrapped, so a null handler throws NullPointerException before
   * any download starts.
   */
  fun initiateDownloadAndInstall(handler: Handler?) {
    appDownloader.startDownload(handler!!)
  }

  fun areAllInstallsFinished(): Boolean {
    return appDownloader.isInstallComplete
  }

  /**
   * Returns whatever the downloader gives back for this download id, which may be null.
   */
  fun onDownloadComplete(id: Long): Long? {
    return appDownloader.onDownloadComplete(id)
  }

  fun onInstallComplete(packageName: String) {
    appDownloader.onInstallComplete(packageName)
  }

  fun removeOwnership() {
    policyManager.removeOwnership()
  }

  fun handleDownloadTimeout(id: Long) {
    appDownloader.onDownloadFailed(id)
  }

  /**
   * A null state matches no branch, so the result stays false.
   */
  fun getState(state: DeviceState?): Boolean {
    var value = false

    when (state) {
      IS_DEVICE_OWNER -> value = policyManager.isAppDeviceOwner()
      CAN_TASK_LOCK -> value = policyManager.isTaskLockPermitted()
      IS_DEVICE_ADMIN -> value = policyManager.isDeviceAdmin()
      IS_DEVICE_PROVISIONED -> value = teemConfig.isProvisioned(contentResolver)
      // From Marshmallow on, any lock task mode other than NONE counts as locked; older releases
      // use the deprecated isInLockTaskMode.
      IS_TASK_LOCKED -> value = if (isMarshmallowOrHigher) {
        activityManager.lockTaskModeState != ActivityManager.LOCK_TASK_MODE_NONE
      } else {
        @Suppress("DEPRECATION")
        activityManager.isInLockTaskMode
      }
    }

    return value
  }

  /**
   * Logs the label and current value of one state through LOG_MESSAGE, e.g. "Device State: is Task
   * Locked -> true"; a null state logs nothing.
   */
  fun logState(state: DeviceState?) {
    when (state) {
      IS_DEVICE_OWNER -> Timber.d(LOG_MESSAGE, "Device Owner", getState(IS_DEVICE_OWNER))
      CAN_TASK_LOCK -> Timber.d(LOG_MESSAGE, "Task Lockable", getState(CAN_TASK_LOCK))
      IS_DEVICE_ADMIN -> Timber.d(LOG_MESSAGE, "Device Admin", getState(IS_DEVICE_ADMIN))
      IS_DEVICE_PROVISIONED -> Timber.d(LOG_MESSAGE, "Provisioned", getState(IS_DEVICE_PROVISIONED))
      IS_TASK_LOCKED -> Timber.d(LOG_MESSAGE, "Task Locked", getState(IS_TASK_LOCKED))
    }
  }

  enum class DeviceState {
    CAN_TASK_LOCK,
    IS_DEVICE_ADMIN,
    IS_DEVICE_OWNER,
    IS_DEVICE_PROVISIONED,
    IS_TASK_LOCKED
  }

  companion object {
    const val TAG = "CosuConfig"
    const val LOG_MESSAGE = "Device State: is %s -> %s"
  }
}
