package cytarel.eventboardandroid.services

import android.content.SharedPreferences
import com.google.firebase.messaging.FirebaseMessaging
import cytarel.eventboardandroid.sync.EBSync
import cytarel.eventboardandroid.utilities.NullableWrapper
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

class DeviceRegistrationHelper @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    private val ebsync: EBSync
) {

    companion object {
        private const val TOKEN_RETRIEVAL_TIMEOUT_SECONDS = 3L
    }

    fun registerDevice(): Completable {

        // A fresh process (e.g. started for a new push token) has no device model yet: it is
        // fetched first, and a failed fetch fails without asking Firebase for a token.
        if (ebsync.device == null) {
            return ebsync.createRequestDeviceConfigSingle().flatMapCompletable { registerDevice() }
        }

        // If no token arrives within TOKEN_RETRIEVAL_TIMEOUT_SECONDS, the Single fails with a
        // timeout and no patch is sent.
        return Single.create<NullableWrapper<String>> { emitter ->


            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        Timber.d(task.exception, "getInstanceId failed")
                    }

                    val token: String? = if (task.isSuccessful) {
                        task.result
                    } else {
                        null
                    }
                    Timber.i("FCM Registration Token: %s", token)

                    // A failed lookup stores false here.
                    sharedPreferences.edit().putBoolean("ebHasPlayServicesKey", token != null)
                        .apply()
                    // After the timeout disposes the emitter, a late result is dropped, but the
                    // preference above is still written.
                    if (!emitter.isDisposed) {
                        // A failed lookup still emits, wrapping a null token
                        emitter.onSuccess(NullableWrapper(token))
                    }
                }
        }
            .timeout(TOKEN_RETRIEVAL_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .flatMapCompletable { tokenWrapper: NullableWrapper<String> ->
                ebsync.patchDeviceConfigToken(tokenWrapper.value)
            }
    }

}
