/*
 * DeviceManager variant for AFW installs: it always reports the AFW app type and takes its MAC
 * address from TeemPolicyManager instead of reading network interfaces.
 */
package cytarel.eventboardandroid.device

import android.app.Application

import cytarel.eventboardandroid.constants.EBConstants.APP_TYPE_AFW
import cytarel.eventboardandroid.provisioning.TeemPolicyManager

class AfwDeviceManager(application: Application, private val policyManager: TeemPolicyManager) : DeviceManager(application) {
    override val macAddress: String?
        get() = policyManager.getMacAddress()

    override val appType: String
        get() = APP_TYPE_AFW
}
