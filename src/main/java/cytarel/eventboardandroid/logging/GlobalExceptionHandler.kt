package cytarel.eventboardandroid.logging

import android.content.Context
import android.content.SharedPreferences
import cytarel.eventboardandroid.constants.EBConstants.SHARED_PREFS_CRASH_TIMESTAMP_KEY
import javax.inject.Inject
import timber.log.Timber

/**
 * Logs an uncaught exception, stores when it happened, then hands it on to the handler that was
 * the default before this one (normally the system's, which ends the process).
 */
class GlobalExceptionHandler @Inject constructor(context: Context) : Thread.UncaughtExceptionHandler {

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    // MainActivity installs a new handler on each onCreate: skip an earlier one of ours so a crash
    // is handled once.
    private val previousHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler().let { if (it is GlobalExceptionHandler) it.previousHandler else it }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Timber.e(throwable, "Uncaught exception in thread ${thread.name}")
        // commit, not apply: the process is about to end.
        sharedPreferences.edit().putLong(SHARED_PREFS_CRASH_TIMESTAMP_KEY, System.currentTimeMillis()).commit()
        previousHandler?.uncaughtException(thread, throwable)
    }
}
