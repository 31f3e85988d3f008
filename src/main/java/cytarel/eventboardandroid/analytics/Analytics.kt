/*
 * Each method has an empty default body, so implementations override only the calls they need.
 */
package cytarel.eventboardandroid.analytics

import android.content.Context

interface Analytics {

    fun initialize(context: Context) {}

    fun identify(userId: String, userInfo: Map<String, String>) {}

    fun track(event: Event) {}
}
