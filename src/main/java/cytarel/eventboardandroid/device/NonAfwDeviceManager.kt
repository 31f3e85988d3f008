/*
 * DeviceManager variant for non-AFW installs. Its app type comes from a Play Services flag in
 * SharedPreferences, and its MAC address is read directly from the wlan0 network interface. Any
 * error or missing interface gives a fixed default address instead.
 */
package cytarel.eventboardandroid.device

import android.app.Application
import android.content.SharedPreferences

import cytarel.eventboardandroid.constants.EBConstants.APP_TYPE_NON_AFW
import cytarel.eventboardandroid.constants.EBConstants.APP_TYPE_NON_AFW_PLAYSTORE
import cytarel.eventboardandroid.constants.EBConstants.EMPTY_STRING
import cytarel.eventboardandroid.constants.EBConstants.SHARED_PREFS_HAS_PLAY_SERVICES_KEY

import java.net.NetworkInterface
import java.util.Collections

import timber.log.Timber

class NonAfwDeviceManager(application: Application, private val sharedPreferences: SharedPreferences) : DeviceManager(application) {

    /**
     * The flag defaults to true, so the Play Store label is reported unless false has been stored.
     */
    override val appType: String
        get() = if (sharedPreferences.getBoolean(SHARED_PREFS_HAS_PLAY_SERVICES_KEY, true))
            APP_TYPE_NON_AFW_PLAYSTORE
        else
            APP_TYPE_NON_AFW

    override val macAddress: String
        get() {
            try {
                // The name match ignores case, and the first matching interface decides the
                // result. A null hardware address returns EMPTY_STRING at once.
                for (networkInterfaceItem in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (networkInterfaceItem.name.equals(NETWORK_INTERFACE, ignoreCase = true)) {
                        val macAddressBytes = networkInterfaceItem.hardwareAddress ?: return EMPTY_STRING

                        // The capacity of 18 covers a six-byte address: 12 hex digits plus 5
                        // colons make 17 characters.
                        val formattedMacAddress = StringBuilder(18)

                        // append all the bytes of the mac address to the StringBuilder
                        for (macAddressByte in macAddressBytes) {
                            if (formattedMacAddress.isNotEmpty()) {
                                formattedMacAddress.append(':')
                            }

                            // Each byte becomes two lowercase hex digits, with negative bytes
                            // shown unsigned, so bytes 0x02 and 0xAB give "02:ab".
                            formattedMacAddress.append(String.format("%02x", macAddressByte))
                        }

                        return formattedMacAddress.toString()
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "Unable to get Mac Address")
            }

            // this is the default value of the mac address
            return DEFAULT_MAC_ADDRESS
        }

    companion object {

        private const val NETWORK_INTERFACE = "wlan0"
        private const val DEFAULT_MAC_ADDRESS = "02:00:00:00:00:00"
        private const val UNSIGNED_LOWEST_EIGHT_BITS = 0xff
    }
}
