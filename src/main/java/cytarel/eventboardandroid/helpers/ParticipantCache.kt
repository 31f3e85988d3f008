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
        val timestamp = cache.get(email)
        if (timestamp != null) {
            val dateEntered = clock.getCurrentTimeMilliseconds()
            // A cached entry without an expiry time counts as just entered, so it never expires.
            val then = expirationMap.get(email) ?: dateEntered
            val timeDifferenceMs = dateEntered - then
            // An entry expires once its age reaches expirationLength, and is then removed from
            // both maps.
            if (timeDifferenceMs >= expirationLength) {
                expirationMap.remove(email)
                cache.remove(email)
                return null
            }
        }
        return timestamp
    }

    fun put(key: String, value: Long) {
        synchronized(this) {
            cache.put(key, value)
            // Every put restarts the key's expiry time.
            expirationMap.put(key, clock.getCurrentTimeMilliseconds())
        }
    }
}
