/*
 * Maps participant emails to ids in an LruCache and expires each entry expirationLength ms after
 * its last put, timed by the Clock. get and put both lock on the instance, which keeps the cache
 * and the timestamp map in step.
 */
package cytarel.eventboardandroid.helpers

import android.util.LruCache

class ParticipantCache(
        private val clock: Clock,
        private val cache: LruCache<String, Long>,
        private val expirationMap: HashMap<String, Long>,
        private val expirationLength : Long
) {
    @Synchronized
    operator fun get(email : String) : Long? {
        val participantId = cache.get(email)
        if (participantId != null) {
            val now = clock.getCurrentTimeMilliseconds()
            // An id with no stored timestamp counts as entered now, so it does not expire on this
            // call.
            val enteredAt = expirationMap.get(email) ?: now
            val timeDifferenceMs = now - enteredAt
            // For example, a put at 1000 with an expirationLength of 60000 makes a get at 61000
            // see 60000, remove the entry and return null.
            if (timeDifferenceMs >= expirationLength) {
                expirationMap.remove(email)
                cache.remove(email)
                return null
            }
        }
        return participantId
    }

    fun put(key: String, value: Long) {
        synchronized(this) {
            cache.put(key, value)
            expirationMap.put(key, clock.getCurrentTimeMilliseconds())
        }
    }
}
