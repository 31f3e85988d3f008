package cytarel.eventboardandroid.provisioning

import android.os.BaseBundle

/**
 * Reads the admin extras bundle handed over at the end of managed provisioning.
 */
object LaunchIntentUtil {
    private const val EXTRA_ACCOUNT_NAME = "account_name"
    private const val EXTRA_IS_SYNCHRONOUS_AUTH = "is_synchronous_auth"

    /** The account added during provisioning, or null when there is none. */
    fun getAddedAccountName(extras: BaseBundle?): String? = extras?.getString(EXTRA_ACCOUNT_NAME)

    /** True when provisioning was launched synchronously from the account setup flow. */
    fun isSynchronousAuthLaunch(extras: BaseBundle?): Boolean = extras?.getBoolean(EXTRA_IS_SYNCHRONOUS_AUTH) == true
}
