/*
 * Attaches custom keys to Firebase Crashlytics reports: the user's organization id, plus the
 * device id, device uuid and theme identifier. The two methods are independent, and a repeated
 * call overwrites keys with the same name.
 */
package cytarel.eventboardandroid.utilities

import com.google.firebase.crashlytics.FirebaseCrashlytics
import cytarel.eventboardandroid.domain.settings.Device
import cytarel.eventboardandroid.domain.settings.Settings
import cytarel.eventboardandroid.models.User
import javax.inject.Inject

class CrashlyticsHelper @Inject constructor (){
    companion object {
        private const val KEY_THEME_ID = "theme_id"
        private const val KEY_COMPANY_ID = "company_id"
        private const val KEY_DEVICE_ID = "device_id"
        private const val KEY_DEVICE_UUID = "device_uuid"
    }

    fun initUser(user: User){
        FirebaseCrashlytics.getInstance().apply {
            setCustomKey(KEY_COMPANY_ID, user.organizationId)
        }
    }

    fun initDeviceInfo(device: Device, deviceSettings: Settings) {
        FirebaseCrashlytics.getInstance().apply {
            // A null value skips its key, so any value set for it by an earlier call stays in
            // place.
            device.id?.let { setCustomKey(KEY_DEVICE_ID, it) }
            device.uuid?.let { setCustomKey(KEY_DEVICE_UUID, it) }
            deviceSettings.eventBoard.themeIdentifier?.let { setCustomKey(KEY_THEME_ID, it) }
        }
    }
}
