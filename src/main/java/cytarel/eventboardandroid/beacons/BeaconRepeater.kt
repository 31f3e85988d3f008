/*
 * Cycles a BLE transmitter between a fixed room beacon and a capped, shuffled set of other
 * beacons. The constructor trims the list to a count derived from the given duration and
 * subscribes to a subject that restarts the transmitter for each beacon it accepts. start returns
 * a looping Completable that offers beacons to that subject about every 500 ms, alternating the
 * room beacon with each selected beacon for three turns apiece.
 */
package cytarel.eventboardandroid.beacons

import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseSettings
import cytarel.eventboardandroid.sync.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconTransmitter
import timber.log.Timber

class BeaconRepeater(private val beaconTransmitter: BeaconTransmitter,
                     private val schedulerProvider: SchedulerProvider,
                     private val roomBeacon: Beacon,
                     beacons: List<Beacon>,
                     durationAsMilliseconds: Long) {

    private val beacons = mutableListOf<Beacon>()

    private val compositeDisposable = CompositeDisposable()
    private val broadcastPublishSubject = PublishSubject.create<Beacon>()

    init {
        // A duration under 500 ms leaves the list empty, so only the room beacon is offered;
        // otherwise a random subset of at most this many beacons is kept.
        val maxBeaconCount = maxBeaconCount(durationAsMilliseconds)
        if (maxBeaconCount > 0) {
            this.beacons.addAll(beacons.shuffled().take(maxBeaconCount))
        }

        // distinctUntilChanged drops an offer equal to the previous one, so once the selected
        // beacons run out, the repeated room-beacon offers leave the running advertisement alone.
        compositeDisposable.add(broadcastPublishSubject.distinctUntilChanged()
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.ioScheduler)
                .flatMapCompletable {
                    Timber.d("Accepting $it for advertisement")
                    createStartBroadcastingCompletable(it)
                }
                .subscribe())
    }

    fun start(): Completable {
        var currentPulse = 0

        val beaconBroadcastingSequence = createScheduleBroadcastCompletable(roomBeacon)
                .andThen(
                        Completable.defer {
                            // Defer makes this lookup run again on every repeat; with no beacon
                            // left, the step completes at once.
                            val beaconForPulse = beaconForPulse(currentPulse)
                            beaconForPulse?.let {
                                Completable.fromAction { currentPulse++ }
                                        .andThen(createScheduleBroadcastCompletable(it))
                            } ?: Completable.complete()
                        }
                                .andThen(createScheduleBroadcastCompletable(roomBeacon))
                                .repeat()
                )

        return beaconBroadcastingSequence.doOnError {
            Timber.e(it)
        }
    }

    fun offerForAdvertisement(beacon: Beacon) {
        broadcastPublishSubject.onNext(beacon)
    }

    /**
     * Ends the advertising subscription and stops the transmitter; the sequence returned by start
     * keeps running until its subscriber disposes it.
     */
    fun stop() {
        compositeDisposable.dispose()
        beaconTransmitter.stopAdvertising()
    }

    private fun beaconForPulse(pulse: Int) : Beacon? {
        // Each beacon covers INDIVIDUAL_PULSES consecutive pulses: pulses 0 to 2 map to index 0
        // and pulse 3 to index 1; an index past the list gives null.
        val beaconIndex = pulse / INDIVIDUAL_PULSES
        return beacons.getOrNull(beaconIndex)
    }

    /**
     * Stopping first means the transmitter advertises one beacon at a time.
     */
    private fun createStartBroadcastingCompletable(beacon: Beacon) = Completable.fromAction {
        beaconTransmitter.stopAdvertising()
        beaconTransmitter.startAdvertising(beacon, callback)
    }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.ioScheduler)

    private fun createScheduleBroadcastCompletable(beacon: Beacon): Completable {
        // The offer happens on subscribe, and delay holds back completion by
        // MINIMUM_PULSE_DURATION, which spaces successive offers in start.
        return Completable.fromAction {
            offerForAdvertisement(beacon)
        }
                .delay(MINIMUM_PULSE_DURATION, TimeUnit.MILLISECONDS, schedulerProvider.ioScheduler)
    }

    private fun maxBeaconCount(duration: Long): Int {
        if (duration < MINIMUM_PULSE_DURATION) {
            return 0
        }

        // 30000 ms gives (30000 - 1000) / 3 = 9666, while 800 ms gives a negative result and falls
        // back to 1.
        val maxBeaconBroadcasts = (duration - TIME_FUDGE_FACTOR) / INDIVIDUAL_PULSES
        return if (maxBeaconBroadcasts <= 0) {
            1
        }
        else {
            maxBeaconBroadcasts.toInt()
        }
    }

    /**
     * Only logs the outcome; a start failure does not reach the Completable chain.
     */
    private val callback = object: AdvertiseCallback() {
        override fun onStartSuccess(settingsInEffect: AdvertiseSettings?) {
            Timber.d("onStartSuccess() called with: settingsInEffect = $settingsInEffect")
        }

        override fun onStartFailure(errorCode: Int) {
            Timber.d("onStartFailure() called with: errorCode = $errorCode")
        }
    }

    companion object {
        private const val MINIMUM_PULSE_DURATION = 500L
        private const val TIME_FUDGE_FACTOR = 1000L
        private const val INDIVIDUAL_PULSES = 3
    }
}
