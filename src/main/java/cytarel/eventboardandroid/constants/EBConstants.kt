/*
 * Groups compile-time constants used across the app: backend and app identifiers, the app-type
 * labels the device managers report, shared-preferences keys and file name, participant cache
 * limits, Bluetooth LE beacon settings, Crestron LED and port values, and check-in and
 * cancellation type labels.
 */
package cytarel.eventboardandroid.constants

object EBConstants {
    // app types
    const val APP_ID = "cytarel.eventboardandroid"
    /**
     * Identifier that DeviceManager.app reports; it differs from APP_ID.
     */
    const val APP_ID_BACKEND = "com.cytarel.eventboardpro"
    /**
     * Reported by AfwDeviceManager. NonAfwDeviceManager picks one of the two labels below from a
     * stored Play Services flag.
     */
    const val APP_TYPE_AFW = "afw"
    const val APP_TYPE_NON_AFW = "non_afw"
    const val APP_TYPE_NON_AFW_PLAYSTORE = "non_afw_playstore"

    // booking functionality
    const val DEFAULT_CHECK_IN_WINDOW = 5

    // network
    const val DEVICE_TOKEN = "DeviceToken "

    // OS
    const val OS = "android"

    // device info
    const val ARMEABI_V7A = "armeabi-v7a"

    // EB config file fields
    const val SHARED_PREFS_HAS_PLAY_SERVICES_KEY = "ebHasPlayServicesKey"
    const val SHARED_PREFS_CRASH_TIMESTAMP_KEY = "ebCrashTimestampKey"
    const val SHARED_PREFS_TASK_LOCK_KEY = "ebTaskLockKey"

    const val SHARED_PREFS_TOKEN_KEY = "ebTokenKey"
    const val SHARED_PREFS_DEVICE_ID_KEY = "ebDeviceIDKey"
    const val SHARED_PREFS_DEVICE_UUID_KEY = "ebDeviceUUIDKey"

    const val SHARED_PREFS_BASE_NAME = "EBSharedPrefs"

    /**
     * Joined at compile time, which gives the file name EBSharedPrefsrelease.
     */
    const val SHARED_PREFS_NAME = SHARED_PREFS_BASE_NAME + "release"

    /**
     * One day in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000. It is computed as an Int, which
     * it fits, and then widened to Long.
     */
    const val PARTICIPANT_CACHE_EXPIRATION_LENGTH = (1000 * 60 * 60 * 24).toLong()
    const val PARTICIPANT_CACHE_SIZE = 1000

    const val IBEACON_LAYOUT = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"

    // crestron
    const val RED_LED_CONTROL = "USB_RED_LED_CONTROL"
    const val RED_LED_BRIGHTNESS = "USB_RED_LED_BRIGHTNESS"
    const val GREEN_LED_CONTROL = "USB_GREEN_LED_CONTROL"
    const val GREEN_LED_BRIGHTNESS = "USB_GREEN_LED_BRIGHTNESS"
    const val BLUE_LED_CONTROL = "USB_BLUE_LED_CONTROL"
    const val BLUE_LED_BRIGHTNESS = "USB_BLUE_LED_BRIGHTNESS"
    const val CRESTRON_LED_OFF: Long = 1000000000
    const val CRESTRON_PORT = 49314
    const val END_EVENT_EARLY = "end_early"
    const val IS_CRESTRON_BUILD = "isCrestronBuild"

    // string constants
    const val EMPTY_STRING = ""

    // Bluetooth LE
    const val BEACON_MANUFACTURER: Byte = 0x4c
    const val BEACON_BROADCAST_PERIOD = 60L
    const val BEACON_TRANSMISSION_POWER = -59

    // signup link
    const val NEW_SIGN_UP_LINK = "https://app.signup.example/signup/?utm_source=eb_android_app&utm_medium=link&utm_campaign=july2016&utm_content=onboarding_slides"

    // check-in type
    const val CHECKIN_AUTOMATIC = "checkin_automatic"
    const val CHECKIN = "checkin"
    // Cancellation type
    const val CANCELLATION_EXPLICIT = "cancellation-explicit"
    const val CANCELLATION_NO_CHECKIN = "cancellation-no-checkin"
}
