package cytarel.eventboardandroid.analytics

import android.content.Context
import timber.log.Timber

/**
 * Stand-in for the Segment analytics service, which is not rebuilt here: each call is only
 * recorded with Timber.
 */
class SegmentAnalytics(private val isDebug: Boolean) : Analytics {

    override fun initialize(context: Context) {
        Timber.d("Analytics stand-in initialized (debug=%s)", isDebug)
    }

    override fun identify(userId: String, userInfo: Map<String, String>) {
        Timber.d("Analytics identify %s %s", userId, userInfo)
    }

    override fun track(event: Event) {
        Timber.d("Analytics track %s", event)
    }
}
