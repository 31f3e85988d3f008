/*
 * Gathers device and app facts for reporting: identifiers, OS and build details, network
 * addresses, time zone, language, battery state and clock format. Most values are read fresh on
 * each access from Build, system services or the default Locale and TimeZone, so they follow
 * runtime changes; appLaunchDate alone is fixed when the manager is built. Subclasses supply
 * appType and macAddress and may override the open properties. Where a getter catches an error, it
 * logs it with Timber and returns a fallback instead of throwing.
 */
package cytarel.eventboardandroid.device

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.text.format.DateFormat

import androidx.core.app.ActivityCompat

import cytarel.eventboardandroid.constants.EBConstants.APP_ID_BACKEND
import cytarel.eventboardandroid.constants.EBConstants.EMPTY_STRING
import cytarel.eventboardandroid.constants.EBConstants.OS
import cytarel.eventboardandroid.helpers.TimeFormatter

import java.math.BigInteger
import java.net.InetAddress
import java.nio.ByteOrder
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

import timber.log.Timber

abstract class DeviceManager(private val application: Application) {
    /**
     * Evaluated once at construction, so it records when this manager was created, not when the
     * value is read.
     */
    val appLaunchDate: String = TimeFormatter.getFormattedDate(GregorianCalendar(), 5)

    val app: String
        get() = APP_ID_BACKEND

    abstract val appType: String

    val appVersion: String
        get() = "2.17.0-ef2c17ab"

    val osVersion: String
        get() = Build.VERSION.RELEASE

    abstract val macAddress: String?

    open val model: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // The check is case-sensitive. Manufacturer "Google" with model "Pixel 4" gives
            // "Google Pixel 4"; a model that already begins with the manufacturer is only
            // capitalized, which avoids repeating the name.
            return if (model.startsWith(manufacturer)) {
                capitalize(model)
            } else capitalize(manufacturer) + " " + model
        }

    open val serialNumber: String?
        get() {
            var serial: String? = null

            try {
                // On API 26 and later the serial needs READ_PHONE_STATE, so "unknown" is returned
                // without it. Any Throwable is logged and null is returned.
                serial = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (ActivityCompat.checkSelfPermission(application, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        Build.getSerial()
                    } else {
                        "unknown"
                    }
                } else {
                    Build.SERIAL
                }
            } catch (t: Throwable) {
                Timber.e(t)
            }

            return serial
        }

    val os: String
        get() = OS

    open val ipAddress: String
        get() {
            try {
                val wm = application.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val ip = wm.connectionInfo.ipAddress
                return InetAddress.getByAddress(
                        BigInteger.valueOf((if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) Integer.reverseBytes(ip).toLong() else ip.toLong())).toByteArray())
                        .hostAddress!!
            } catch (e: Exception) {
                // Any exception while building the address ends here, and the getter returns
                // EMPTY_STRING.
                Timber.e(e, "ERROR parsing IP address!")
                return EMPTY_STRING
            }

        }

    val timeZone: String
        get() = TimeZone.getDefault().id

    val language: String
        get() = Locale.getDefault().language

    open val wifiSSID: String
        get() = try {
            val info = (application.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo
            info.ssid
        } catch (e: NullPointerException) {
            Timber.e(e, "Could not get connection info.")
            EMPTY_STRING
        }

    val batteryStatus: String
        get() {
            var status = 0
            try {
                // Passing a null receiver returns the current sticky battery intent without
                // registering anything.
                val batteryIntent = application.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                // Status stays 0 when the intent is missing, and 0 maps to "Unknown".
                status = requireNotNull(batteryIntent).getIntExtra(BatteryManager.EXTRA_STATUS, 0)
            } catch (e: NullPointerException) {
                Timber.e(e, "Could not get battery status")
            }

            // Produces text such as "Status: Charging".
            return String.format(Locale.getDefault(), "Status: %s", getBatteryStatusString(status))
        }

    open val isUsingMilitaryTime: Boolean
        get() = DateFormat.is24HourFormat(application)

    /**
     * Uppercases the first letter at the start and after each whitespace character, leaving all
     * other characters unchanged. Non-letters do not use up the flag, so "3d tv" becomes "3D Tv".
     */
    fun capitalize(str: String?): String {
        if (str.isNullOrEmpty()) {
            return EMPTY_STRING
        } else {
            val arr = str.toCharArray()
            var capitalizeNext = true

            val phrase = StringBuilder()
            for (c in arr) {
                if (capitalizeNext && Character.isLetter(c)) {
                    phrase.append(Character.toUpperCase(c))
                    capitalizeNext = false
                    continue
                }
                if (Character.isWhitespace(c)) {
                    capitalizeNext = true
                }
                phrase.append(c)
            }
            return phrase.toString()
        }
    }

    /**
     * Any status outside the four BatteryManager constants, including the fallback 0, becomes
     * "Unknown".
     */
    private fun getBatteryStatusString(status: Int): String {
        when (status) {
            BatteryManager.BATTERY_STATUS_CHARGING -> return "Charging"
            BatteryManager.BATTERY_STATUS_DISCHARGING -> return "Discharging"
            BatteryManager.BATTERY_STATUS_FULL -> return "Full"
            BatteryManager.BATTERY_STATUS_NOT_CHARGING -> return "Not Charging"
            else -> return "Unknown"
        }
    }
}
