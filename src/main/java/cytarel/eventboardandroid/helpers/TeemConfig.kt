/*
 * Supplies fixed build metadata to injected callers as a singleton, taking only the work-profile
 * flag from BuildConfig.
 */
package cytarel.eventboardandroid.helpers

import android.content.ContentResolver
import android.provider.Settings
import cytarel.eventboardandroid.BuildConfig
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TeemConfig @Inject constructor() {

    val appVersion: String
        get() = "2.17.0-ef2c17ab"

    val applicationId: String
        get() = "cytarel.eventboardandroid.full"

    val isDebugBuild: Boolean
        get() = false

    val isAndroidForWorkBuild: Boolean
        get() = BuildConfig.USE_AFW

    /**
     * Reads the global DEVICE_PROVISIONED setting with a default of 0 when it is unset, so any
     * nonzero value counts as provisioned.
     */
    fun isProvisioned(contentResolver: ContentResolver?): Boolean {
        return Settings.Global.getInt(contentResolver, Settings.Global.DEVICE_PROVISIONED, 0) != 0
    }

    val apkLocation: String
        get() = "https://downloads.example/dev/app_android.apk"
}
