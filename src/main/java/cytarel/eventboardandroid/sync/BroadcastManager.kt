/*
 * Turns the device's broadcast schedule into a stream of LiveDataEvent values. The device id comes
 * from AuthManager, and BroadcastRepository supplies the schedule. From that schedule the stream
 * picks one broadcast that is still running or upcoming and targets this device. A broadcast that
 * has already started is emitted at once. One that has not started yet emits null first, then the
 * schedule is fetched again once its start time arrives. Any error ends the stream with a single
 * null event.
 */
package cytarel.eventboardandroid.sync

import cytarel.eventboardandroid.authentication.AuthManager
import cytarel.eventboardandroid.domain.broadcast.Broadcast
import cytarel.eventboardandroid.repository.BroadcastRepository
import cytarel.eventboardandroid.viewmodel.common.LiveDataEvent

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

import org.joda.time.DateTime

import timber.log.Timber

import java.util.concurrent.TimeUnit

class BroadcastManager @Inject constructor(
    private val broadcastRepository: BroadcastRepository,
    private val authManager: AuthManager
) {
    fun createBroadcastObservable(): Observable<LiveDataEvent<Broadcast?>> {
        val deviceId = authManager.deviceId
        // An empty id becomes an error, so no request is made, and onErrorReturnItem turns it into
        // a null event.
        return if (deviceId.isEmpty()) {
            Single.error<List<Broadcast>>(IllegalStateException("Device id not available"))
        } else {
            broadcastRepository.getBroadcastSchedule(deviceId)
        }
            .toObservable()
            .flatMap { schedule ->
                // Nearest not-yet-ended broadcast targeted at this device
                val broadcast = schedule
                    .filter { it.endDateTime.isAfterNow && it.deviceIds.contains(deviceId) }
                    .minByOrNull { it.startDateTime.millis - DateTime.now().millis }
                Timber.d("received broadcast $broadcast")
                if (broadcast != null) {
                    val startDateTime = broadcast.startDateTime
                    if (startDateTime.isBeforeNow) {
                        Observable.just(LiveDataEvent<Broadcast?>(broadcast))
                    } else {
                        // For example, a start 90000 ms away emits null now, waits 90 s, then runs
                        // the whole fetch again.
                        val timeLeft = startDateTime.millis - DateTime.now().millis
                        // The recursive call reads the schedule and device id afresh instead of
                        // reusing this broadcast, so schedule changes made while waiting are
                        // picked up.
                        Observable.concat(
                            Observable.just(LiveDataEvent<Broadcast?>(null)),
                            Observable
                                .timer(timeLeft, TimeUnit.MILLISECONDS)
                                .flatMap { createBroadcastObservable() }
                        )
                    }
                } else {
                    Observable.just(LiveDataEvent<Broadcast?>(null))
                }
            }
            .onErrorReturnItem(LiveDataEvent(null))
    }
}
