/*
 * Holds the device ID and access token in memory, loading each from SharedPreferences the first
 * time it is read while empty, and writing both back in authorize. A read that still finds a value
 * empty after that load emits on a shared subject, which callers watch through
 * authErrorObservable. The getters, authorize and clear all synchronize on this instance.
 */
package cytarel.eventboardandroid.authentication

import android.content.SharedPreferences

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AuthManager @Inject constructor(private val sharedPreferences: SharedPreferences) {
    private val _authErrorSubject = PublishSubject.create<Unit>()
    /**
     * distinct() lets the single Unit value through once per subscription, so each subscriber sees
     * at most one auth error.
     */
    val authErrorObservable: Observable<Unit>
        get() = _authErrorSubject.distinct()

    @Volatile @get:Synchronized var deviceId: String = ""
        get() {
            if (field.isEmpty()) {
                field = sharedPreferences.getString("ebDeviceIDKey", "")!!
            }

            if (field.isEmpty()) {
                _authErrorSubject.onNext(Unit)
            }

            return field
        }

    @Volatile @get:Synchronized var authToken: String = ""
        get() {
            if (field.isEmpty()) {
                field = sharedPreferences.getString("ebTokenKey", "")!!
            }

            if (field.isEmpty()) {
                _authErrorSubject.onNext(Unit)
            }

            return field
        }

    @get:Synchronized val authTokenWithHeader: String
        get() = "DeviceToken $authToken"

    @Synchronized fun authorize(accessToken: String, deviceId: String) {
        this.authToken = accessToken
        this.deviceId = deviceId
        saveAccessToken(accessToken)
        saveDeviceId(deviceId)
    }

    /**
     * Empties both values in memory and storage, so the next read of either one signals an auth
     * error.
     */
    @Synchronized fun clear() {
        authorize("", "")
    }

    private fun saveAccessToken(token: String) {
        val editor = sharedPreferences.edit()
        editor.putString("ebTokenKey", token)
        editor.apply()
    }

    private fun saveDeviceId(deviceId: String) {
        val editor = sharedPreferences.edit()
        editor.putString("ebDeviceIDKey", deviceId)
        editor.apply()
    }
}
