/*
 * Runs three repeating timers that push calendar-update, device-configuration-update and ping
 * signals into one PublishSubject, which callers read through getUpdatesObservable. Each interval
 * comes from a custom calendar value, then ebSync.periodicQueries, then the built-in defaults.
 * Each setter rebuilds its timer only when that timer's interval actually changes. Ping signals
 * carry a device snapshot and the battery drop since the previous ping, so previousBatteryLevel is
 * state shared across ticks. Calling dispose stops all three timers.
 */
package cytarel.eventboardandroid.sync

import android.app.Application
import android.content.Context
import android.content.Intent.ACTION_BATTERY_CHANGED
import android.content.IntentFilter
import android.os.BatteryManager.EXTRA_LEVEL
import android.os.BatteryManager.EXTRA_SCALE

import cytarel.eventboardandroid.device.DeviceManager
import cytarel.eventboardandroid.models.healthModels.Data
import cytarel.eventboardandroid.models.healthModels.Ping
import cytarel.eventboardandroid.models.healthModels.PingModel
import cytarel.eventboardandroid.utilities.NetworkUtil

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

/**
 * The Heartbeat class abstracts the periodic polling of several signals for the application layer.
 */
class Heartbeat @Inject constructor(
    private val application: Application,
    private val ebSync: EBSync,
    private val deviceManager: DeviceManager,
    private val schedulerProvider: SchedulerProvider
) {

    /**
     * Interval in seconds that each timer was last started with; null until the first start, and
     * compared by the setters so an unchanged timer is not rebuilt.
     */
    private var calendarPollingInterval: Long? = null
    private var deviceConfigPollingInterval: Long? = null
    private var pingPollingInterval: Long? = null
    /**
     * Calendar interval set by callers; when non-null it takes priority over the server value.
     */
    private var customCalendarPollingInterval: Long? = null

    /**
     * Live subscriptions of the three timers; each is replaced whenever its interval changes and
     * is stopped by dispose.
     */
    private var calendarUpdateDisposable: Disposable? = null
    private var deviceConfigDisposable: Disposable? = null
    private var pingDisposable: Disposable? = null

    // Observe this to receive events from the Heartbeat.
    private val updatesSubject: PublishSubject<Signal> = PublishSubject.create<Signal>()
    /**
     * Battery level as a fraction from 0 to 1 at the last ping, used to compute batteryDelta on
     * the next one.
     */
    private var previousBatteryLevel: Double = 0.0

    /**
     * The subject replays nothing, so a subscriber only sees signals emitted after it subscribes.
     */
    fun getUpdatesObservable(): Observable<Signal> = updatesSubject

    /**
     * Seeds the battery baseline before any ping is built and starts all three timers as soon as
     * the object is constructed.
     */
    init {
        this.previousBatteryLevel = getBatteryLevel(application).toDouble() / 100
        updatePeriodicQueryIntervals()
    }

    /**
     * Can be called again after ebSync.periodicQueries changes; any timer whose interval is
     * unchanged keeps running untouched.
     */
    fun updatePeriodicQueryIntervals() {
        val periodicQueries = ebSync.periodicQueries
        setCalendarPollingInterval(customCalendarPollingInterval
            ?: periodicQueries?.calendarUpdate
            ?: CALENDAR_POLLING_INTERVAL_SECONDS
        )
        setDeviceConfigPollingInterval(periodicQueries?.configuration
            ?: DEVICE_CONFIG_POLLING_INTERVAL_SECONDS
        )
        setPingPollingInterval(periodicQueries?.ping
            ?: PING_POLLING_INTERVAL_SECONDS
        )
    }

    /**
     * With a zero initial delay, a calendar signal fires at subscribe time and then every interval
     * seconds, delivered on the UI scheduler.
     */
    private fun createCalendarUpdateObservable(interval: Long): Observable<Long> {
        return Observable.interval(INITIAL_DELAY_SECONDS, interval, TimeUnit.SECONDS)
            .observeOn(schedulerProvider.uiScheduler)
            .flatMapSingle { timerValue ->
                Timber.d("Periodic update of reservations (every $interval)")
                // An exception thrown by a subscriber in onNext is logged and turned into
                // TIMER_ERROR_VALUE, so one failure does not end the timer stream.
                Completable.fromAction { updatesSubject.onNext(Signal.CalendarUpdate) }
                    .toSingleDefault(timerValue)
                    .doOnError(Timber::e)
                    .onErrorReturnItem(TIMER_ERROR_VALUE)
            }
    }

    private fun createDeviceConfigObservable(interval: Long): Observable<Long> {
        // Unlike the other two timers, this one has no zero initial delay, so the first
        // configuration signal waits a full interval, e.g. 900 seconds with the default.
        return Observable.interval(interval, TimeUnit.SECONDS)
            .observeOn(schedulerProvider.uiScheduler)
            .flatMapSingle { timerValue ->
                Timber.d("Periodic update of device configuration (every $interval)")
                Completable.fromAction { updatesSubject.onNext(Signal.DeviceConfigurationUpdate) }
                    .toSingleDefault(timerValue)
                    .doOnError(Timber::e)
                    .onErrorReturnItem(TIMER_ERROR_VALUE)
            }
    }

    private fun createPingObservable(interval: Long): Observable<Long> {
        // Fires immediately and then every interval; a failed ping emission is replaced with
        // TIMER_ERROR_VALUE without being logged.
        return Observable.interval(INITIAL_DELAY_SECONDS, interval, TimeUnit.SECONDS)
            .observeOn(schedulerProvider.uiScheduler)
            .flatMapSingle { timerValue ->
                createSendPingCompletable().toSingleDefault(timerValue)
                    .onErrorReturnItem(TIMER_ERROR_VALUE)
            }
    }

    private fun createSendPingCompletable(): Completable {
        // Runs when the tick's lambda runs, before the returned Completable is subscribed.
        // getBatteryLevel gives a percentage, so 72.0 becomes 0.72.
        val batteryLevel: Double = getBatteryLevel(application).toDouble() / 100
        val data = Data().apply {
            this.os = deviceManager.os
            this.app = deviceManager.app
            this.appType = deviceManager.appType
            this.appVersion = deviceManager.appVersion
            this.model = deviceManager.model
            this.osVersion = deviceManager.osVersion
            this.battery = batteryLevel
            this.ip = deviceManager.ipAddress
            this.wifiSsid = deviceManager.wifiSSID
            this.language = deviceManager.language
            this.timezone = deviceManager.timeZone
            this.appLaunchDate = deviceManager.appLaunchDate
            // Positive when the battery drained since the last ping: a previous 0.80 and a current
            // 0.75 give 0.05. The value is negative while charging.
            this.batteryDelta = previousBatteryLevel - batteryLevel
            this.batteryStatus = deviceManager.batteryStatus
        }
        // Must come after the delta is computed, so the next ping measures against this reading.
        previousBatteryLevel = batteryLevel

        val ping = PingModel(Ping(ebSync.requireDevice.id, data))

        return Completable.fromAction {
            updatesSubject.onNext(Signal.Ping(ping))
        }
    }

    fun setCustomCalendarPollingInterval(calendarPollingInterval: Long?) {
        customCalendarPollingInterval = calendarPollingInterval
        updatePeriodicQueryIntervals()
    }

    /**
     * With a null or live disposable, a non-positive or unchanged interval leaves things as they
     * are. Otherwise the old timer is disposed and a new one subscribed. After dispose(), the next
     * call always restarts the timer.
     */
    private fun setCalendarPollingInterval(interval: Long) {
        if (calendarUpdateDisposable?.isDisposed != true
            && (interval <= 0L || interval == calendarPollingInterval)
        ) {
            return
        }
        Timber.d("Dispose calendarUpdate disposable and set calendarPollingInterval to %s from %s",
            interval,
            calendarPollingInterval)
        calendarPollingInterval = interval
        calendarUpdateDisposable?.dispose()
        calendarUpdateDisposable = createCalendarUpdateObservable(interval).subscribe()
    }

    /**
     * Same keep-or-restart rule as setCalendarPollingInterval.
     */
    private fun setDeviceConfigPollingInterval(interval: Long) {
        if (deviceConfigDisposable?.isDisposed != true
            && (interval <= 0L || interval == deviceConfigPollingInterval)
        ) {
            return
        }
        Timber.d("Dispose deviceConfig disposable and set deviceConfigPollingInterval to %s from %s",
            interval,
            deviceConfigPollingInterval)
        deviceConfigPollingInterval = interval
        deviceConfigDisposable?.dispose()
        deviceConfigDisposable = createDeviceConfigObservable(interval).subscribe()
    }

    /**
     * Same keep-or-restart rule as setCalendarPollingInterval.
     */
    private fun setPingPollingInterval(interval: Long) {
        if (pingDisposable?.isDisposed != true
            && (interval <= 0L || interval == pingPollingInterval)
        ) {
            return
        }
        Timber.d("Dispose ping disposable and set pingPollingInterval to %s from %s",
            interval,
            pingPollingInterval)
        pingPollingInterval = interval
        pingDisposable?.dispose()
        pingDisposable = createPingObservable(interval).subscribe()
    }

    /**
     * A later updatePeriodicQueryIntervals call restarts the timers, because the setters rebuild
     * any disposed timer.
     */
    fun dispose() {
        calendarUpdateDisposable?.dispose()
        deviceConfigDisposable?.dispose()
        pingDisposable?.dispose()
    }


    /**
     * Events sent to getUpdatesObservable subscribers; only Ping carries a payload.
     */
    sealed class Signal {
        object CalendarUpdate: Signal()
        object DeviceConfigurationUpdate: Signal()
        data class Ping(val pingModel: PingModel): Signal()
    }


    companion object {
        private const val TAG = "Heartbeat"

        private const val LOW_BATTERY_THRESHOLD = 10.0
        private const val CALENDAR_POLLING_INTERVAL_SECONDS = 180L
        private const val DEVICE_CONFIG_POLLING_INTERVAL_SECONDS = 900L
        private const val PING_POLLING_INTERVAL_SECONDS = 450L
        private const val INITIAL_DELAY_SECONDS = 0L
        private const val TIMER_ERROR_VALUE = -1L

        @JvmStatic
        fun getIsBatteryLow(application: Application): Boolean {
            // Compares the 0–100 percentage, so anything below 10 percent counts as low; an
            // unreadable level reads as 50 and is never low.
            return getBatteryLevel(application) < LOW_BATTERY_THRESHOLD
        }

        @JvmStatic
        fun getBatteryLevel(application: Application): Float {
            val ifilter = IntentFilter(ACTION_BATTERY_CHANGED)
            // A null receiver registers nothing and just returns the sticky last battery-changed
            // intent, or null.
            val batteryStatus = application.registerReceiver(null, ifilter)
            val level = batteryStatus?.getIntExtra(EXTRA_LEVEL, -1) ?: -1
            val scale = batteryStatus?.getIntExtra(EXTRA_SCALE, -1) ?: -1
            // Scales the level to a percentage: level 45 on scale 50 gives 90.0. A missing extra
            // yields 50.
            return if (level != -1 && scale != -1) level / scale.toFloat() * 100f else 50f
        }

        @JvmStatic
        fun getIsDisconnectedFromInternet(context: Context): Boolean {
            return !NetworkUtil.isConnectedToInternet(context)
        }
    }
}
