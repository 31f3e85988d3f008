package cytarel.eventboardandroid.authentication

import android.content.SharedPreferences

import cytarel.eventboardandroid.models.PinCodeActivationModel
import cytarel.eventboardandroid.sync.DeviceAPI
import cytarel.eventboardandroid.sync.SchedulerProvider

import io.reactivex.Single

import java.net.SocketTimeoutException
import java.util.UUID
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

class Authentication @Inject constructor(private val sharedPreferences: SharedPreferences, private val deviceAPI: DeviceAPI, private val schedulerProvider: SchedulerProvider) {
    /**
     * Read when each poll's timer fires and on each retry; set false to stop polling.
     */
    var isPollingForActivation = false

    /**
     * Get the device UUID, if its not newly generated it will read from sharedPreferences
     */
    private fun getAndroidID(): String {
        // A stored empty id counts as missing and is replaced by a new random one.
        var deviceID = sharedPreferences.getString("ebDeviceUUIDKey", null)
        if (deviceID == null || deviceID.isEmpty()) {
            deviceID = UUID.randomUUID().toString()
            val editor = sharedPreferences.edit()
            editor.putString("ebDeviceUUIDKey", deviceID)
            editor.apply()
        }
        return deviceID
    }

    /**
     * Returns whether or not the user is currently authenticated
     */
    fun isAuthenticated(): Boolean = !sharedPreferences.getString("ebTokenKey", "").isNullOrEmpty() && !sharedPreferences.getString("ebDeviceIDKey", "").isNullOrEmpty()

    /**
     * Request the server for a pin code, the server will return the pin to display and a time (in seconds) for polling
     *
     * @return a single with the pin to display and time for polling
     */
    fun requestPinCode(): Single<PinReceivedEvent> {
        return deviceAPI.requestPinCode(getAndroidID())
                .observeOn(schedulerProvider.uiScheduler)
                .doOnError { e -> Timber.e(e, "There was an error requesting the pin code") }
                .map { pinCodeModel ->
                    val results = ArrayList<String>()
                    // Pin first, poll seconds second; PinReceivedEvent reads them by this index.
                    results.add(pinCodeModel.pincode.code.toString())
                    results.add(pinCodeModel.pincode.pollSecs.toString())
                    PinReceivedEvent(results)
                }
    }

    /**
     * Poll the server for whether the user has accepted the pin code, the poll happens after the given delay, when accepted the server will return the deviceID and key.
     *
     * @param pollingDelay         How long (in milliseconds) to wait before polling the server for acceptance
     * @return a single when the user has accepted the pin code with the device ID and Device Key
     */
    fun startPollingForPinCodeActivation(pollingDelay: Int): Single<Authentication.PollingSuccessEvent> {
        // Null pointer and socket timeout errors resubscribe, which reruns the delay, only while
        // polling stays on.
        return Single.timer(pollingDelay.toLong(), TimeUnit.MILLISECONDS)
                .flatMap {
                    // Once polling is off, the timer leads to a Single that never emits, so the
                    // caller gets no result.
                    if (isPollingForActivation) {
                        return@flatMap deviceAPI.pollPinCodeActivation(getAndroidID())
                    } else {
                        return@flatMap Single.never<PinCodeActivationModel>()
                    }
                }.map { pinCodeActivationModel -> pinCodeActivationModel.token }
                .map { token -> Authentication.PollingSuccessEvent(token.device.toString(), token.key) }
                .observeOn(schedulerProvider.uiScheduler)
                .retry { throwable ->
                    isPollingForActivation && (throwable is NullPointerException || throwable is SocketTimeoutException)
                }
                .doOnError { error -> Timber.e(error, "There was a problem processing the pin code activation") }
    }

    /**
     * A [Single] result holding the pin to give to the user, and the delay (in milliseconds) before polling whether the code has been activated.
     */
    class PinReceivedEvent(results: List<String>) {
        /**
         * Throws if results has fewer than two entries; a non-numeric second entry fails in
         * toLong.
         */
        val pin: String = results[0]
        /**
         * Seconds to milliseconds: a pollSecs of 5 gives a 5000 ms delay.
         */
        val pollDelay: Int = TimeUnit.SECONDS.toMillis(results[1].toLong()).toInt()
    }

    /**
     * A [Single] result holding the deviceID and the device key
     */
    class PollingSuccessEvent(val deviceID: String, val token: String)
}
