package cytarel.eventboardandroid.logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Tree that logs minimal information to [FirebaseCrashlytics]: debug messages are added to the
 * crash log, errors with a throwable are recorded as exceptions
 */
class TeemTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Debug messages go to the crash log. Errors and asserts with a throwable are recorded as
        // exceptions and echoed to logcat. Other priorities are dropped.
        when {
            priority == Log.DEBUG -> FirebaseCrashlytics.getInstance().log(message)
            priority >= Log.ERROR -> {
                if (t != null) {
                    FirebaseCrashlytics.getInstance().recordException(t)
                    Log.println(priority, tag, message)
                }
            }
        }
    }

    override fun isLoggable(tag: String?, priority: Int): Boolean {
        // Only verbose is filtered out before log is called.
        return priority >= Log.DEBUG
    }
}
