/*
 * Resolves email addresses to user ids, taking ids held in ParticipantCache directly and asking
 * AuthDeviceAPI only for the rest. If every email is cached, the cached map is emitted on the IO
 * scheduler. Otherwise the lookup response is concatenated with the cached entries and merged into
 * one map, and the freshly fetched ids are written back to the cache.
 */
package cytarel.eventboardandroid.helpers

import cytarel.eventboardandroid.sync.AuthDeviceAPI
import cytarel.eventboardandroid.sync.SchedulerProvider
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ParticipantFetcher @Inject
constructor(
        private val authDeviceAPI: AuthDeviceAPI,
        private val schedulerProvider: SchedulerProvider,
        private val participantCache: ParticipantCache
) {
    fun getParticipantIds(emails: List<String>): Single<HashMap<String, Long>> {
        val cachedUsers: HashMap<String, Long> = HashMap()
        val usersToLookup: MutableList<String> = ArrayList()

        for (email in emails) {
            val userId = participantCache[email]
            if (userId == null) {
                usersToLookup.add(email)
            } else {
                cachedUsers[email] = userId
            }
        }

        val cachedItems = Single.just(cachedUsers)
        // An empty email list leaves usersToLookup empty as well, so an empty map is emitted
        // without any API call.
        return if (usersToLookup.isEmpty()) {
            cachedItems.observeOn(schedulerProvider.ioScheduler).subscribeOn(schedulerProvider.ioScheduler)
        } else {
            // The lookup result is emitted first and the cached map second. collectInto merges
            // each emission, then writes only the keys that were looked up into the cache, so
            // cached ids are not re-put.
            authDeviceAPI.lookupParticipants(usersToLookup)
                    .map { it.user }
                    .concatWith(cachedItems)
                    .collectInto(HashMap<String, Long>()) { all, new ->
                        all.putAll(new)
                        // cache only the ids that had to be looked up
                        all
                                .filter { usersToLookup.contains(it.key) }
                                .forEach { participantCache.put(it.key, it.value) }
                    }
        }
    }
}
