/*
 * Runs a room display screen. At construction it subscribes to push-notification, calendar-syncer,
 * sync, heartbeat, auth-error and check-in-timer streams, starts the clock, broadcast polling, map
 * loading and beacon pulsing, and turns what arrives into LiveData values and one-shot events for
 * the UI. Reservation data flows from requestCalendarReservationsForCurrentRoom into
 * checkInManager and calendarSyncer, and the occupied, vacant and check-in results that come back
 * update currentReservation, upcomingReservation, showCheckIn and the LED state. resume() and
 * pause() bracket the sync looper and the periodic LED refresh, and onCleared releases the
 * long-lived subscriptions and timers.
 */
package cytarel.eventboardandroid.viewmodel

import android.app.Application
import android.content.SharedPreferences
import android.graphics.Color
import android.os.CountDownTimer
import android.util.SparseArray

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.analytics.AnalyticManager
import cytarel.eventboardandroid.authentication.AuthManager
import cytarel.eventboardandroid.beacons.BeaconBroadcaster
import cytarel.eventboardandroid.constants.EBConstants
import cytarel.eventboardandroid.device.DeviceManager
import cytarel.eventboardandroid.domain.Reservation
import cytarel.eventboardandroid.domain.broadcast.Broadcast
import cytarel.eventboardandroid.domain.organization.RoomInfo
import cytarel.eventboardandroid.domain.organization.RoomResource
import cytarel.eventboardandroid.domain.settings.Device
import cytarel.eventboardandroid.domain.settings.Frequency
import cytarel.eventboardandroid.domain.settings.Settings
import cytarel.eventboardandroid.flags.FeatureFlag
import cytarel.eventboardandroid.helpers.AdjacentRemainderUtil
import cytarel.eventboardandroid.helpers.LedController
import cytarel.eventboardandroid.helpers.LedState
import cytarel.eventboardandroid.helpers.TimeFormatter
import cytarel.eventboardandroid.models.sosModels.SosModel
import cytarel.eventboardandroid.repository.ReservationRepository
import cytarel.eventboardandroid.repository.RoomRepository
import cytarel.eventboardandroid.repository.impl.RoomRepositoryImpl
import cytarel.eventboardandroid.rx.subscribeWithRetry
import cytarel.eventboardandroid.services.EBGcmListenerService
import cytarel.eventboardandroid.sync.AuthDeviceAPI
import cytarel.eventboardandroid.sync.BroadcastManager
import cytarel.eventboardandroid.sync.CalendarSyncer
import cytarel.eventboardandroid.sync.CheckInManager
import cytarel.eventboardandroid.sync.DeviceConfigurator
import cytarel.eventboardandroid.sync.EBSync
import cytarel.eventboardandroid.sync.Heartbeat
import cytarel.eventboardandroid.sync.PushNotificationObserver
import cytarel.eventboardandroid.sync.RetrieveMapsWorker
import cytarel.eventboardandroid.sync.SchedulerProvider
import cytarel.eventboardandroid.utilities.GlobalErrorChannel
import cytarel.eventboardandroid.utilities.StatusUtil
import cytarel.eventboardandroid.viewmodel.common.LiveDataEvent
import cytarel.eventboardandroid.viewmodel.common.MultiConsumerEvent

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named

import org.joda.time.DateTime

import timber.log.Timber

/**
 * All collaborators are injected. isCrestronBuild only chooses the LED-off value in
 * updateEnclosureState. A null beaconBroadcaster skips both beacon pulsing and its disposal.
 */
class MainViewModel @Inject
constructor(
    app: Application,
    ebSync: EBSync,
    calendarSyncer: CalendarSyncer,
    deviceManager: DeviceManager,
    statusUtil: StatusUtil,
    @param:Named("isCrestronBuild") private val isCrestronBuild: Boolean,
    ledController: LedController,
    schedulerProvider: SchedulerProvider,
    checkInManager: CheckInManager,
    heartbeat: Heartbeat,
    broadcastManager: BroadcastManager,
    globalErrorChannel: GlobalErrorChannel,
    authDeviceAPI: AuthDeviceAPI,
    deviceConfigurator: DeviceConfigurator,
    analyticManager: AnalyticManager,
    authManager: AuthManager,
    sharedPreferences: SharedPreferences,
    adjacentRemainderUtil: AdjacentRemainderUtil,
    reservationRepository: ReservationRepository,
    beaconBroadcaster: BeaconBroadcaster?,
    roomRepository: RoomRepository,
    retrieveMapsWorker: RetrieveMapsWorker,
    pushNotificationObserver: PushNotificationObserver
) : BaseViewModel(app) {

    // Each constructor parameter is kept as a property so the Rx callbacks and the public methods
    // below can still reach it after construction.
    private val app: Application = app
    private val ebSync: EBSync = ebSync
    private val calendarSyncer: CalendarSyncer = calendarSyncer
    private val deviceManager: DeviceManager = deviceManager
    private val statusUtil: StatusUtil = statusUtil
    private val ledController: LedController = ledController
    private val checkInManager: CheckInManager = checkInManager
    private val heartbeat: Heartbeat = heartbeat
    private val broadcastManager: BroadcastManager = broadcastManager
    private val globalErrorChannel: GlobalErrorChannel = globalErrorChannel
    private val authDeviceAPI: AuthDeviceAPI = authDeviceAPI
    private val deviceConfigurator: DeviceConfigurator = deviceConfigurator
    private val analyticManager: AnalyticManager = analyticManager
    private val authManager: AuthManager = authManager
    private val sharedPreferences: SharedPreferences = sharedPreferences
    private val adjacentRemainderUtil: AdjacentRemainderUtil = adjacentRemainderUtil
    // Internal rather than private, so code in the same module can reach the repository directly.
    internal val reservationRepository: ReservationRepository = reservationRepository
    private val beaconBroadcaster: BeaconBroadcaster? = beaconBroadcaster
    private val roomRepository: RoomRepository = roomRepository

    // Internal so code in the same module can move work onto the same UI scheduler this class
    // uses.
    internal val schedulerProvider: SchedulerProvider = schedulerProvider

    // Holds at most the one pending check-in relaunch timer, because minimizeCheckIn clears it
    // before adding a new one. pause also clears it.
    private val autoLaunchCheckInCompositeDisposable: CompositeDisposable =
        CompositeDisposable()
    // Holds the periodic LED refresh added in resume. pause clears it, so the refresh runs only
    // while the screen is resumed.
    private val resumedCompositeDisposable: CompositeDisposable =
        CompositeDisposable()
    // Holds the broadcast polling loop. restartBroadcastAutoUpdates clears it before adding a new
    // loop, so only one loop polls at a time.
    private val broadcastCompositeDisposable: CompositeDisposable =
        CompositeDisposable()

    // Reservations grouped by local day of year (1 to 366) of their start time.
    // setCalendarReservations rebuilds it and requestReservations reads one day from it.
    private val reservationMap = SparseArray<MutableList<Reservation>>()
    // Each private MutableLiveData here is exposed read-only through a getter of the same name
    // without the underscore. Most writers use postValue, which may be called from any thread.
    private val _reservationsLiveData: MutableLiveData<List<Reservation>> =
        MutableLiveData()
    val reservationsLiveData: LiveData<List<Reservation>>
        get() = _reservationsLiveData

    private val _authErrorLiveData: MutableLiveData<Unit> = MutableLiveData()
    val authErrorLiveData: LiveData<Unit>
        get() = _authErrorLiveData

    // Mirrors the last value sent to _showCheckInLiveData. onBecomeOccupied and onBecomeVacant
    // read it to keep the CHECK_IN LED while the check-in overlay is up.
    private var showCheckIn: Boolean = false
    private val _showCheckInLiveData: MutableLiveData<Boolean> =
        MutableLiveData()
    val showCheckInLiveData: LiveData<Boolean>
        get() = _showCheckInLiveData

    private val _findRoomModeLiveData: MutableLiveData<LiveDataEvent<FindRoomMode>> =
        MutableLiveData()
    val findRoomModeLiveData: LiveData<LiveDataEvent<FindRoomMode>>
        get() = _findRoomModeLiveData

    private val _workRequestNotificationLiveData: MutableLiveData<LiveDataEvent<String>> =
        MutableLiveData()
    val workRequestNotificationLiveData: LiveData<LiveDataEvent<String>>
        get() = _workRequestNotificationLiveData

    private val _roomResourceLiveData: MutableLiveData<LiveDataEvent<List<RoomResource>>> =
        MutableLiveData()
    val roomResourceLiveData: LiveData<LiveDataEvent<List<RoomResource>>>
        get() = _roomResourceLiveData

    private val _broadcastLiveData: MutableLiveData<LiveDataEvent<Broadcast?>> =
        MutableLiveData()
    val broadcastLiveData: LiveData<LiveDataEvent<Broadcast?>>
        get() = _broadcastLiveData

    // Delegates to the global error channel's own LiveData, so this class keeps no copy of the
    // errors.
    val errorLiveData: LiveData<LiveDataEvent<GlobalErrorChannel.ErrorData>>
        get() = globalErrorChannel.errorLiveData

    private val _errorMessageLiveData: MutableLiveData<LiveDataEvent<Int>> =
        MutableLiveData()
    val errorMessageLiveData: LiveData<LiveDataEvent<Int>>
        get() = _errorMessageLiveData

    private val _otherRoomReservationsLiveData: MutableLiveData<MultiConsumerEvent<ReserveOtherRoomSignal>> =
        MutableLiveData()
    val otherRoomReservationsLiveData: LiveData<MultiConsumerEvent<ReserveOtherRoomSignal>>
        get() = _otherRoomReservationsLiveData

    private val _currentTimeLiveData: MutableLiveData<String> = MutableLiveData()
    val currentTimeLiveData: LiveData<String>
        get() = _currentTimeLiveData

    // Unlike its siblings, the mutable holder is internal, so the remaining time can be written
    // from outside this class within the module.
    internal val _remainingTimeLiveData: MutableLiveData<Long> = MutableLiveData()
    val remainingTimeLiveData: LiveData<Long>
        get() = _remainingTimeLiveData

    private val _reservationLiveData: MutableLiveData<ReservationData> =
        MutableLiveData()
    val reservationLiveData: LiveData<ReservationData>
        get() = _reservationLiveData

    private val _updateClockEventLiveData: MutableLiveData<LiveDataEvent<UpdateClockSignal>> =
        MutableLiveData()
    val updateClockEventLiveData: LiveData<LiveDataEvent<UpdateClockSignal>>
        get() = _updateClockEventLiveData

    private val _updateDeviceConfigEventLiveData: MutableLiveData<LiveDataEvent<Unit>> =
        MutableLiveData()
    val updateDeviceConfigEventLiveData: LiveData<LiveDataEvent<Unit>>
        get() = _updateDeviceConfigEventLiveData

    private val _adhocMeetingBookEventLiveData: MutableLiveData<LiveDataEvent<AdhocMeetingBookSignal>> =
        MutableLiveData()
    val adhocMeetingBookEventLiveData: LiveData<LiveDataEvent<AdhocMeetingBookSignal>>
        get() = _adhocMeetingBookEventLiveData

    private val _calendarReservationsReceivedEventLiveData: MutableLiveData<MultiConsumerEvent<CalendarReservationsReceivedSignal>> =
        MutableLiveData()
    val calendarReservationsReceivedEventLiveData: LiveData<MultiConsumerEvent<CalendarReservationsReceivedSignal>>
        get() = _calendarReservationsReceivedEventLiveData

    private val _roomModelReceivedEventLiveData: MutableLiveData<MultiConsumerEvent<RoomInfo>> =
        MutableLiveData()
    val roomModelReceivedEventLiveData: LiveData<MultiConsumerEvent<RoomInfo>>
        get() = _roomModelReceivedEventLiveData

    private val _toggleSpinnerOverlayReceivedEventLiveData: MutableLiveData<LiveDataEvent<Boolean>> =
        MutableLiveData()
    val toggleSpinnerOverlayReceivedEventLiveData: LiveData<LiveDataEvent<Boolean>>
        get() = _toggleSpinnerOverlayReceivedEventLiveData

    private val _serverErrorReceivedEventLiveData: MutableLiveData<LiveDataEvent<Boolean>> =
        MutableLiveData()
    val serverErrorReceivedEventLiveData: LiveData<LiveDataEvent<Boolean>>
        get() = _serverErrorReceivedEventLiveData

    private val _deviceConfiguratorEventLiveData: MutableLiveData<MultiConsumerEvent<DeviceConfigurator.Event>> =
        MutableLiveData()
    val deviceConfiguratorEventLiveData: LiveData<MultiConsumerEvent<DeviceConfigurator.Event>>
        get() = _deviceConfiguratorEventLiveData

    private val _pushNotificationEventLiveData: MutableLiveData<LiveDataEvent<EBGcmListenerService.Event>> =
        MutableLiveData()
    val pushNotificationEventLiveData: LiveData<LiveDataEvent<EBGcmListenerService.Event>>
        get() = _pushNotificationEventLiveData

    private val _bookingModeLiveData: MutableLiveData<LiveDataEvent<BookingMode>> =
        MutableLiveData()
    val bookingModeLiveData: LiveData<LiveDataEvent<BookingMode>>
        get() = _bookingModeLiveData

    // Set when the calendar syncer reports the room occupied and cleared when it becomes vacant.
    // endCurrentEvent ends this reservation.
    private var currentReservation: Reservation? = null
    // The reservation whose check-in window is open, taken from check-in timer results. Check-in,
    // cancel and the reservation card all read it.
    private var upcomingReservation: Reservation? = null
    // Replaced in startCheckInTimer after the previous timer is cancelled.
    private var checkInCountDownTimer: CountDownTimer? = null
    private var asleepOverlayTimer: CountDownTimer? = null
    // Milliseconds left on the asleep-overlay timer as of its last tick. It starts at 0, so the
    // first awakeScreen call always starts a timer.
    private var millisLeftAsleepOverlay: Long = 0

    // The last LED state requested. resume's interval reapplies it every 5000 ms, and the value is
    // kept even when no tone frequencies are configured.
    var ledState: LedState = LedState.OFF

    // Reads the display's task-lock flag. A null flag throws NullPointerException.
    val shouldTaskLock: Boolean
        get() = ebSync.display.isTaskLockMode!!

    val deviceRoomInfo: RoomInfo?
        get() = roomRepository.deviceRoomInfo

    val device: Device?
        get() = ebSync.device

    // Startup order: clock ticks, stream subscriptions, broadcast polling, map data, device
    // configuration with its change callback, then beacons. Push, sync, heartbeat and check-in
    // events are moved to the UI scheduler. Calendar-syncer and auth-error events are handled on
    // whatever thread emits them.
    init {
        // The first tick fires at once and then every second. Observable.interval emits on
        // RxJava's computation scheduler, which is why populateCurrentTime uses postValue.
        val disposable = Observable.interval(
            INITIAL_DELAY_TO_UPDATE_CLOCK_SECONDS,
            DELAY_TO_UPDATE_CLOCK_SECONDS,
            TimeUnit.SECONDS
        )
            .subscribe { n -> populateCurrentTime() }

        addToCompositeDisposable(disposable)

        val pushNotificationObservable = pushNotificationObserver.eventObservable
            .observeOn(schedulerProvider.uiScheduler)
            .doOnNext { handlePushNotificationEvent(it) }

        addToCompositeDisposable(pushNotificationObservable.subscribeWithRetry())

        // There is no observeOn here, so handleCalendarSyncerEvent runs on the syncer's emitting
        // thread.
        val calendarSyncerObservable = calendarSyncer.eventObservable
            .doOnNext { handleCalendarSyncerEvent(it) }

        addToCompositeDisposable(calendarSyncerObservable.subscribeWithRetry())

        val ebSyncObservable = ebSync.eventObservable
            .observeOn(schedulerProvider.uiScheduler)
            .doOnNext { handleEBSyncEvent(it) }

        addToCompositeDisposable(ebSyncObservable.subscribeWithRetry())

        val heartbeatObservable = heartbeat.getUpdatesObservable()
            .observeOn(schedulerProvider.uiScheduler)
            .doOnNext { heartbeatSignal -> handleHeartbeatSignal(heartbeatSignal) }

        addToCompositeDisposable(heartbeatObservable.subscribeWithRetry())

        // Each auth error posts Unit, which the UI observes as a signal to react; the value itself
        // carries nothing.
        val authErrorDisposable = authManager.authErrorObservable
            .subscribe { _authErrorLiveData.postValue(Unit) }

        addToCompositeDisposable(authErrorDisposable)

        // Items are pairs of a flag and a CheckInTimerResult, and only the result reaches
        // onCheckInReceived. Example: (false, R) followed by (false, R) delivers R once, while
        // (true, R) delivers it again.
        val checkInObservable =
            checkInManager.checkInTimerObservable.observeOn(schedulerProvider.uiScheduler)
                // A repeated result is dropped unless the new one is flagged as forced
                .distinctUntilChanged { previous, current ->
                    !current.first && previous.second == current.second
                }
                .map { pair -> pair.second }
                .doOnNext { checkInTimerResult -> onCheckInReceived(checkInTimerResult) }

        addToCompositeDisposable(checkInObservable.subscribeWithRetry())
        // Uses the default delay of 0, so the first broadcast poll runs at once.
        restartBroadcastAutoUpdates()

        // Map data is requested once at construction, and its disposable joins the shared set.
        val mapDataDisposable = retrieveMapsWorker.getMapData().subscribe()
        addToCompositeDisposable(mapDataDisposable)

        deviceConfigurator.configure()
        // Task-lock PIN updates are saved to preferences before the event goes to the UI. setValue
        // is used here, so the callback has to arrive on the main thread.
        deviceConfigurator.configurationChangeCallback = object :
            DeviceConfigurator.ConfigurationChangeCallback {
            override fun onChanged(event: DeviceConfigurator.Event) {
                if (event is DeviceConfigurator.Event.UpdateTaskLockPinCodeEvent) {
                    onUpdateTaskLockPinCode(event)
                }
                _deviceConfiguratorEventLiveData.setValue(MultiConsumerEvent(event))
            }
        }

        // Runs last. It calls requireDevice, so building this view model with no device throws
        // IllegalArgumentException at this point.
        startBeaconsBroadcast()
    }

    // Stores and publishes the overlay flag. Hiding the overlay also drops the LED back to BUSY or
    // AVAILABLE according to calendarSyncer.isOccupied, while showing it leaves the LED to the
    // caller.
    private fun setShowCheckIn(value: Boolean) {
        showCheckIn = value
        _showCheckInLiveData.postValue(value)

        if (!value) {
            updateEnclosureState(if (calendarSyncer.isOccupied) LedState.BUSY else LedState.AVAILABLE)
        }
    }

    // Calendar updates refetch reservations, and configuration updates request device config.
    // Pings post the ping model, and failures are logged and reported with showToUser false.
    // Signals matching none of these branches are ignored. Ping is matched with is because it
    // carries a model, while the other two are compared by equality.
    private fun handleHeartbeatSignal(heartbeatSignal: Heartbeat.Signal) {
        if (heartbeatSignal == Heartbeat.Signal.CalendarUpdate) {
            syncCalendar()
        } else if (heartbeatSignal == Heartbeat.Signal.DeviceConfigurationUpdate) {
            val disposable = ebSync.createRequestDeviceConfigSingle().subscribe()
            addToCompositeDisposable(disposable)
        } else if (heartbeatSignal is Heartbeat.Signal.Ping) {
            val disposable = authDeviceAPI.postPing(heartbeatSignal.pingModel)
                .doOnError { throwable ->
                    logFailureMessage(
                        R.string.error_send_ping,
                        throwable
                    )
                }
                .subscribe()
            addToCompositeDisposable(disposable)
        }
    }

    // Spinner on, then the cancel request; the refetch runs only if the cancel completes. Any
    // failure raises a user-visible server error, and doFinally hides the spinner on success,
    // error or disposal.
    fun deleteReservation(reservation: Reservation) {
        onToggleSpinnerOverlayReceived(true)

        val disposable = reservationRepository.cancelEventExplicit(reservation.id)
            .andThen(requestCalendarReservationsForCurrentRoom())
            .observeOn(schedulerProvider.uiScheduler)
            .doOnError { e ->
                Timber.e(e)
                onServerErrorEventReceived(true)
            }
            .doFinally { onToggleSpinnerOverlayReceived(false) }
            .subscribe()

        addToCompositeDisposable(disposable)
    }

    // Throws IllegalArgumentException when sync holds no device.
    private fun requireDevice(): Device {
        return requireNotNull(device)
    }

    fun requireDeviceSettings(): Settings {
        return ebSync.requireDeviceSettings
    }

    // Throws IllegalArgumentException when the repository has no room info for the device.
    fun requireDeviceRoomId(): Long {
        return requireNotNull(deviceRoomInfo).room.id
    }

    // With the adjacent-remainder flag off the mode is DRAWER. With it on, maps enabled and the
    // adjacent remainder NotAvailable, it is MAP. Otherwise a restricted booking length of at most
    // 35*60 = 2100 s gives DRAWER. For example, a 1800 s limit gives DRAWER, while a 3600 s limit
    // or no restriction gives ADJACENT_REMAINDER. A null restriction setting throws through !!.
    fun selectBookingMode() {
        val mode: BookingMode = if (FeatureFlag.ADJACENT_REMAINDER.isEnabled(ebSync.serverFeatureFlags)) {
            if (roomRepository.isMapsEnabled() && adjacentRemainderUtil.getState() is AdjacentRemainderUtil.AdjacentRemainderState.NotAvailable) {
                BookingMode.MAP
            } else {
                val restrictBookingLength = ebSync.eventBoard.isRestrictBookingLength!!
                if (restrictBookingLength) {
                    val maxBookingLengthSeconds = ebSync.eventBoard.maxBookingLengthSeconds!!
                    if (maxBookingLengthSeconds.toInt() <= 35 * 60) {
                        BookingMode.DRAWER
                    } else {
                        BookingMode.ADJACENT_REMAINDER
                    }
                } else {
                    BookingMode.ADJACENT_REMAINDER
                }
            }
        } else {
            BookingMode.DRAWER
        }

        _bookingModeLiveData.postValue(LiveDataEvent<BookingMode>(mode))
    }

    // Posts the caller's mode as is, skipping the rules in selectBookingMode.
    fun requestBookingMode(bookingMode: BookingMode) {
        _bookingModeLiveData.postValue(LiveDataEvent(bookingMode))
    }

    // Does nothing when no reservation is awaiting check-in or it is already checked in; see
    // performCheckIn.
    fun checkIn() {
        performCheckIn("checkin")
    }

    // The fetched list is handled by the doOnSuccess inside
    // requestCalendarReservationsForCurrentRoom. Subscribing here only starts the fetch.
    fun syncCalendar() {
        val disposable: Disposable = requestCalendarReservationsForCurrentRoom().subscribe()
        addToCompositeDisposable(disposable)
    }

    // Device config and the room model are requested independently, so neither waits for the
    // other. Only a room-model failure is logged here, and a room model that arrives updates
    // analytics and the UI.
    fun syncDeviceConfig() {
        val disposable = ebSync.createRequestDeviceConfigSingle()
            .subscribe()

        addToCompositeDisposable(disposable)

        val roomModelDisposable = roomRepository
            .createRequestRoomModelSingle(requireDevice().roomId, true)
            .doOnError { throwable ->
                logFailureMessage(R.string.error_request_room_model, throwable)
            }
            .doOnSuccess { roomInfo -> onRoomModelReceived(roomInfo) }
            .subscribe()

        addToCompositeDisposable(roomModelDisposable)
    }

    // Fetches another room's reservations and forwards them together with the room and the
    // requested duration in one signal; nothing is stored here. A failure raises a server error
    // that is not shown to the user.
    fun requestCalendarReservationsForRoom(roomInfo: RoomInfo, durationMin: Int) {
        val disposable = reservationRepository.createCalendarReservationsSingle(roomInfo.room.id)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe(
                { roomReservations ->
                    _otherRoomReservationsLiveData.postValue(
                        MultiConsumerEvent(
                            ReserveOtherRoomSignal(
                                roomInfo,
                                durationMin,
                                roomReservations
                            )
                        )
                    )
                },
                { throwable ->
                    onServerErrorEventReceived(false)
                    Timber.e(throwable, "Error requesting calendar reservations")
                }
            )
        addToCompositeDisposable(disposable)
    }

    // Clearing first stops any running loop. Then a tick comes after delay seconds and every 180 s
    // after that; with delay 0, polls happen at 0, 180, 360 s and so on. Each tick subscribes a
    // new broadcast observable through flatMap. An error ends the loop until the next call, and a
    // DeviceConfigReceivedEvent makes such a call.
    fun restartBroadcastAutoUpdates(delay: Long = INITIAL_DELAY_SECONDS) {
        broadcastCompositeDisposable.clear()

        broadcastCompositeDisposable.add(
            Observable.interval(
                delay,
                BROADCAST_POLLING_INTERVAL_SECONDS,
                TimeUnit.SECONDS
            )
                .flatMap { broadcastManager.createBroadcastObservable() }
                .subscribe(
                    { broadcastData -> _broadcastLiveData.postValue(broadcastData) },
                    { throwable -> Timber.e(throwable) }
                )
        )
    }

    // The property is copied to a local so the null check holds for the whole block. When the room
    // is vacant nothing happens.
    fun endCurrentEvent() {
        val currentReservation = this.currentReservation
        if (currentReservation != null) {
            // Shown only when a request follows, since only its doFinally hides it.
            onToggleSpinnerOverlayReceived(true)
            // The refetch runs only after the end request completes. A failure is logged with the
            // end-events message and shown to the user.
            val disposable = reservationRepository.endEvent(currentReservation.id)
                .doOnError { throwable ->
                    Timber.e(
                        throwable,
                        app.getString(R.string.error_end_events)
                    )
                    onServerErrorEventReceived(true)
                }
                .andThen(requestCalendarReservationsForCurrentRoom())
                .doFinally { onToggleSpinnerOverlayReceived(false) }
                .subscribe()

            addToCompositeDisposable(disposable)
        }
    }

    // Hides the overlay and drops any pending relaunch. With relaunch true, showCheckIn runs on
    // the UI scheduler 10 s later, unless pause or another minimize clears it first.
    fun minimizeCheckIn(relaunch: Boolean) {
        setShowCheckIn(false)
        autoLaunchCheckInCompositeDisposable.clear()
        if (relaunch) {
            autoLaunchCheckInCompositeDisposable.add(
                Completable.timer(
                    DELAY_FOR_CHECK_IN_RELAUNCH_SECONDS,
                    TimeUnit.SECONDS
                )
                    .observeOn(schedulerProvider.uiScheduler)
                    .subscribe { showCheckIn() }
            )
        }
    }

    // When maps are enabled the answer is MapMode at once. Otherwise it asks for rooms available
    // now in the current building, passing whole epoch seconds; for example, 90_500 ms becomes 90
    // s.
    fun checkFindRoomMode() {
        if (roomRepository.isMapsEnabled()) {
            _findRoomModeLiveData.postValue(
                LiveDataEvent<FindRoomMode>(
                    FindRoomMode.MapMode
                )
            )
        } else {
            val now = Date()
            val disposable = roomRepository.getAvailableRoomsForCurrentBuilding(now.time / 1000)
                .subscribe { event ->
                    _findRoomModeLiveData.postValue(
                        LiveDataEvent<FindRoomMode>(
                            FindRoomMode.ListMode(event)
                        )
                    )
                }
            addToCompositeDisposable(disposable)
        }
    }

    // Stops the sync looper and cancels the relaunch timer and the LED refresh. It also pauses the
    // LED controller and cancels the asleep-overlay countdown.
    fun pause() {
        Timber.d("pause() called")
        calendarSyncer.runSyncLooperThread = false
        autoLaunchCheckInCompositeDisposable.clear()
        resumedCompositeDisposable.clear()
        ledController.onPause()
        if (asleepOverlayTimer != null) {
            asleepOverlayTimer!!.cancel()
        }
    }

    // ledState is reset to AVAILABLE without touching the LED. Observable.interval with one
    // argument waits one full period first, so the LED is first reapplied 5000 ms after resume
    // unless something else calls updateEnclosureState sooner.
    fun resume() {
        Timber.d("resume() called")
        calendarSyncer.runSyncLooperThread = true
        ledController.onResume()
        ledState = LedState.AVAILABLE

        resumedCompositeDisposable.add(
            Observable
                .interval(UPDATE_ENCLOSURE_INTERVAL, TimeUnit.MILLISECONDS)
                .observeOn(schedulerProvider.uiScheduler)
                .subscribe({ updateEnclosureState(ledState) })
                { throwable -> Timber.e(throwable) }
        )
    }

    // A successful response is replaced by a fixed confirmation text, which is posted once.
    // Failures are logged and reported with showToUser false.
    fun sendWorkRequest(sosModel: SosModel) {
        val disposable = authDeviceAPI.postSos(sosModel)
            .observeOn(schedulerProvider.uiScheduler)
            .doOnError { throwable ->
                logFailureMessage(
                    R.string.error_post_sos,
                    throwable
                )
            }
            .map { responseBody -> "Work Request Sent" }
            .subscribe { string ->
                _workRequestNotificationLiveData.postValue(
                    LiveDataEvent<String>(
                        string
                    )
                )
            }
        addToCompositeDisposable(disposable)
    }

    // Reads the room id through ebSync.requireDevice rather than this class's requireDevice.
    // Errors are logged and not shown to the user.
    fun requestRoomResources() {
        val roomId = ebSync.requireDevice.roomId
        val disposable = roomRepository.requestRoomResources(roomId)
            .observeOn(schedulerProvider.uiScheduler)
            .doOnError { throwable ->
                logFailureMessage(R.string.error_request_room_resources, throwable)
            }
            .subscribe { resources ->
                _roomResourceLiveData.postValue(
                    LiveDataEvent(resources)
                )
            }
        addToCompositeDisposable(disposable)
    }

    // Same choice as hiding the check-in overlay: BUSY when the syncer says occupied, otherwise
    // AVAILABLE.
    fun refreshEnclosureState() {
        updateEnclosureState(if (calendarSyncer.isOccupied) LedState.BUSY else LedState.AVAILABLE)
    }

    // The state is recorded before the frequency check, so with no tone frequencies configured the
    // LED stays as it is, but the later periodic refresh will apply this state. OFF drives the
    // available LED with an off value, which is the Crestron constant on Crestron builds.
    fun updateEnclosureState(state: LedState) {
        Timber.d("updateEnclosureState() called with: state = $state")
        ledState = state
        val frequencies = ebSync.eventBoard.enclosureToneFrequencies ?: return
        when (state) {
            LedState.BUSY -> ledController.setRoomOccupiedLED(frequencies.occupied.frequency)
            LedState.AVAILABLE -> ledController.setRoomAvailableLED(frequencies.available.frequency)
            LedState.CHECK_IN -> ledController.setRoomCheckInWindowOpenLED(frequencies.checkIn.frequency)
            LedState.OFF -> ledController.setRoomAvailableLED(if (isCrestronBuild) EBConstants.CRESTRON_LED_OFF else Frequency.OFF.frequency)
        }
    }

    // Color.parseColor accepts forms such as "#RRGGBB". An unparseable or missing value throws,
    // and any such exception returns defaultColor.
    fun getPrimaryActionColor(defaultColor: Int): Int {
        return try {
            Color.parseColor(ebSync.display.primaryActionColor)
        } catch (e: Exception) {
            defaultColor
        }
    }

    // The reservation is removed from check-in tracking first, then deleteReservation cancels it
    // on the server and refetches.
    fun cancelUpcomingEventExplicit() {
        val upcomingReservation = this.upcomingReservation

        if (upcomingReservation != null) {
            checkInManager.removeEvent(upcomingReservation.id)
            deleteReservation(upcomingReservation)
        }
    }

    // Rebuilds the map from scratch. Reservations pending delete are left out, and each remaining
    // one is bucketed by the local day of year of its start (seconds ×1000 to milliseconds). A
    // 23:30 start and a 00:10 start on the next local day land under consecutive keys, and each
    // bucket keeps the input order.
    fun setCalendarReservations(reservationList: List<Reservation>) {
        reservationMap.clear()
        val calendar = Calendar.getInstance()
        for (reservation in reservationList) {
            if (reservation.isPendingDelete) {
                continue
            }

            calendar.timeInMillis = reservation.startsAt * 1000

            val day = calendar[Calendar.DAY_OF_YEAR]
            var dayReservations = reservationMap[day]

            if (dayReservations == null) {
                dayReservations = ArrayList()
                reservationMap.put(day, dayReservations)
            }

            dayReservations.add(reservation)
        }
    }

    // apply writes the PIN to disk in the background, while the in-memory preferences update right
    // away.
    private fun onUpdateTaskLockPinCode(event: DeviceConfigurator.Event.UpdateTaskLockPinCodeEvent) {
        val editor = sharedPreferences.edit()
        editor.putString("ebTaskLockKey", event.newCode)
        editor.apply()
    }

    // The guards run in order: no internet, then a future booking that is not allowed, then no
    // device, each posting its own message and stopping. After that a missing room info or
    // calendar id throws. Start and end are truncated to whole seconds, for example 1_000_999 ms
    // gives 1000 s.
    fun createAdjacentRemainderReservation(startsAt: DateTime, endsAt: DateTime) {
        if (Heartbeat.getIsDisconnectedFromInternet(app)) {
            _errorMessageLiveData.postValue(
                LiveDataEvent<Int>(
                    R.string.event_create_no_internet
                )
            )
            return
        }
        if (isDisallowedFutureBooking(startsAt)) {
            _errorMessageLiveData.postValue(
                LiveDataEvent<Int>(
                    R.string.event_create_future_booking_not_permitted
                )
            )
            return
        }
        val device = this.device
        if (device == null) {
            _errorMessageLiveData.postValue(LiveDataEvent<Int>(R.string.event_create_error))
            return
        }
        val room = requireNotNull(this.deviceRoomInfo).room
        val startMilliseconds = startsAt.millis
        val startSeconds = TimeUnit.MILLISECONDS.toSeconds(startMilliseconds)
        val roomId = room.id
        val reservationTitle = app.getString(R.string.event_create_title_default)
        val calendarId = room.calendarId!!

        val endMilliseconds = endsAt.millis
        val endSeconds = endMilliseconds / 1000

        // A start within ten minutes marks the reservation as checked in at its start time; see
        // checkIfAdhocMeeting.
        val checkedInTime = checkIfAdhocMeeting(startSeconds)
        val reserveRequest =
            ReserveRoomRequest(
                roomId,
                calendarId,
                reservationTitle,
                startSeconds,
                endSeconds,
                "add_event_adjacent",
                checkedInTime
            )

        createReservation(reserveRequest)
    }

    // Returns the start in seconds as a Double when the meeting starts no more than 600 s from
    // now, including starts in the past, and null otherwise. Example with now = 1000: start 1500
    // gives a gap of 500 and returns 1500.0, while start 1700 gives 700 and returns null.
    fun checkIfAdhocMeeting(startsAtSec: Long): Double? {
        val nowInSec = TimeUnit.MILLISECONDS.toSeconds(Date().time)
        val bookingAhead = TimeUnit.MINUTES.toSeconds(10)
        return if ((startsAtSec - nowInSec <= bookingAhead)) {
            startsAtSec.toDouble()
        } else {
            null
        }
    }

    // Spinner on. A successful booking is tracked with its origin string and announces its
    // location, then the current room's reservations are refetched. Failures are logged and not
    // shown to the user. doFinally hides the spinner in every case.
    fun createReservation(reserveRoomRequest: ReserveRoomRequest) {
        onToggleSpinnerOverlayReceived(true)
        val disposable = reservationRepository.createReservation(reserveRoomRequest)
            .doOnSuccess { reservation ->
                analyticManager.trackReservationEvent(
                    reservation,
                    reserveRoomRequest.reservationOrigin
                )
                _adhocMeetingBookEventLiveData.postValue(
                    LiveDataEvent(
                        AdhocMeetingBookSignal(
                            reservation.location
                        )
                    )
                )
            }
            .doOnError { throwable ->
                logFailureMessage(R.string.error_save_reservations, throwable)
            }
            .flatMap { event -> requestCalendarReservationsForCurrentRoom() }
            .doFinally { onToggleSpinnerOverlayReceived(false) }
            .subscribe()
        addToCompositeDisposable(disposable)
    }

    // Posts null when no reservations fall on that day. setValue requires the main thread.
    fun requestReservations(selectedDayOfYear: Int) {
        val reservations = reservationMap[selectedDayOfYear]
        _reservationsLiveData.setValue(reservations)
    }

    // Starts a new 30 s keep-awake timer only when less than 25 000 ms remain on the last one, so
    // repeated taps within about the first 5 s of a countdown are ignored. Example: right after a
    // start, a tick reports about 29 000 ms, so calls are skipped until it falls below 25 000. The
    // screen is forced awake until onFinish clears the flag.
    fun awakeScreen() {
        if (millisLeftAsleepOverlay < 25000) {
            if (asleepOverlayTimer != null) asleepOverlayTimer!!.cancel()

            deviceConfigurator.forceAwakeScreen = true
            asleepOverlayTimer =
                object : CountDownTimer(ASLEEP_OVERLAY_TIMER, COUNTDOWN_INTERVAL_MILLISECONDS) {
                    override fun onTick(millisUntilFinished: Long) {
                        millisLeftAsleepOverlay = millisUntilFinished
                    }

                    override fun onFinish() {
                        deviceConfigurator.forceAwakeScreen = false
                    }
                }.start()
        }
    }

    // Returns false when future bookings are allowed and start times are not restricted. Otherwise
    // a start on a different local day of year from today is disallowed; for example, tomorrow
    // gives true. The restrict flag is read, and its !! checked, only when future bookings are
    // allowed.
    private fun isDisallowedFutureBooking(start: DateTime): Boolean {
        val startCalendar = Calendar.getInstance()
        startCalendar.timeInMillis = start.millis
        val isAllowFutureBookings =
            ebSync.eventBoard.isAllowFutureBookings!!
        if (isAllowFutureBookings && !ebSync.eventBoard.restrictBookingStartTime!!) {
            return false
        }
        val nowCalendar = Calendar.getInstance()
        val startDayOfYear = startCalendar[Calendar.DAY_OF_YEAR]
        val nowDayOfYear = nowCalendar[Calendar.DAY_OF_YEAR]
        return startDayOfYear != nowDayOfYear
    }

    // A check-in push marks the event and refetches. A general update resyncs config and calendar,
    // a calendar update resyncs the calendar, and a device deletion logs out. Every event, handled
    // or not, is then forwarded to the UI.
    private fun handlePushNotificationEvent(event: EBGcmListenerService.Event) {
        if (event is EBGcmListenerService.Event.GCMCheckInReceivedEvent) {
            onGCMCheckInReceived(event)
        } else if (event is EBGcmListenerService.Event.GCMUpdateReceivedEvent) {
            syncDeviceConfig()
            syncCalendar()
        } else if (event is EBGcmListenerService.Event.GCMUpdateCalendarReceivedEvent) {
            syncCalendar()
        } else if (event is EBGcmListenerService.Event.GCMDeleteDeviceReceivedEvent) {
            logout()
        }
        _pushNotificationEventLiveData.postValue(LiveDataEvent<EBGcmListenerService.Event>(event))
    }

    // A new device config notifies the UI, restarts broadcast polling with an immediate poll,
    // refreshes the heartbeat intervals, reapplies the device configuration and restarts the
    // check-in timers. Server-error and spinner events are passed straight through.
    private fun handleEBSyncEvent(event: EBSync.Event) {
        if (event is EBSync.Event.DeviceConfigReceivedEvent) {
            _updateDeviceConfigEventLiveData.postValue(LiveDataEvent(Unit))

            restartBroadcastAutoUpdates()
            heartbeat.updatePeriodicQueryIntervals()

            deviceConfigurator.configure()
            invalidateCheckInOptions()
        } else if (event is EBSync.Event.ServerErrorEvent) {
            onServerErrorEventReceived(event.showToUser)
        } else if (event is EBSync.Event.ToggleSpinnerOverlayEvent) {
            onToggleSpinnerOverlayReceived(event.isShow)
        }
    }

    private fun onServerErrorEventReceived(showToUser: Boolean) {
        _serverErrorReceivedEventLiveData.postValue(
            LiveDataEvent<Boolean>(
                showToUser
            )
        )
    }

    // Internal so other code in the module can show or hide the same spinner.
    internal fun onToggleSpinnerOverlayReceived(show: Boolean) {
        _toggleSpinnerOverlayReceivedEventLiveData.postValue(
            LiveDataEvent(show)
        )
    }

    // The analytics location is set before the UI hears about the room, using the repository's
    // building and campus ids.
    private fun onRoomModelReceived(roomInfo: RoomInfo) {
        analyticManager.locationInfo = AnalyticManager.LocationInfo(
            roomInfo.room.id,
            roomRepository.buildingId,
            roomRepository.campusId
        )
        _roomModelReceivedEventLiveData.postValue(MultiConsumerEvent(roomInfo))
    }

    // The when covers both result types. No options clears the upcoming reservation, hides the
    // overlay and returns to the default calendar polling. An open window polls the calendar every
    // 10 s, sets the CHECK_IN LED, may check in automatically, restarts the countdown and
    // republishes the reservation card. upcomingReservation is set first because those helpers
    // read it.
    private fun onCheckInReceived(checkInTimerResult: CheckInManager.CheckInTimerResult) {
        val reservationForCheckIn: Reservation? = when (checkInTimerResult) {
            is CheckInManager.CheckInTimerResult.NoCheckInOptions -> null
            is CheckInManager.CheckInTimerResult.CheckInWindowStarted -> checkInTimerResult.reservation
        }

        Timber.d("Reservation for check-in: $reservationForCheckIn")

        this.upcomingReservation = reservationForCheckIn
        setShowCheckIn(reservationForCheckIn != null)

        if (reservationForCheckIn == null) {
            heartbeat.setCustomCalendarPollingInterval(null)
        } else {
            heartbeat.setCustomCalendarPollingInterval(CHECK_IN_WINDOW_CALENDAR_POLLING_INTERVAL_SECONDS)
            updateEnclosureState(LedState.CHECK_IN)
            checkForAutoCheckIn()
            invalidateCheckIn()
        }
    }

    // The event is marked checked in locally before the refetch, so local state updates without
    // waiting for the server.
    private fun onGCMCheckInReceived(checkInEvent: EBGcmListenerService.Event.GCMCheckInReceivedEvent) {
        checkInManager.checkInEventLocally(checkInEvent.id)
        syncCalendar()
    }

    // Asks the check-in manager to restart its timers with true; used by the delayed relaunch in
    // minimizeCheckIn.
    private fun showCheckIn() {
        checkInManager.restartCheckInTimers(true)
    }

    // Called after a new device config arrives, so check-in timing is recomputed under the new
    // settings.
    private fun invalidateCheckInOptions() {
        checkInManager.restartCheckInTimers(true)
    }

    // Clears only the auth manager; no state held by this view model is reset here.
    fun logout() {
        authManager.clear()
    }

    // The safe call makes this a no-op when no countdown has been started.
    internal fun cancelCheckInCountDownTimer() {
        Timber.d("cancelCheckInCountDownTimer()")
        checkInCountDownTimer?.cancel()
    }

    // Releases the beacon broadcaster if present, the heartbeat, the resumed and broadcast
    // subscriptions and the check-in countdown, before the base class clears.
    override fun onCleared() {
        if (beaconBroadcaster != null) {
            beaconBroadcaster.dispose()
        }

        heartbeat.dispose()
        resumedCompositeDisposable.dispose()
        broadcastCompositeDisposable.dispose()

        cancelCheckInCountDownTimer()

        super.onCleared()
    }

    // Runs inside the fetch's doOnSuccess, on the thread that delivers the result. The check-in
    // model is updated before its timers restart, and the syncer is marked pending before it
    // receives the list. The UI event comes last.
    private fun onCalendarReservationsReceived(reservations: List<Reservation>) {
        checkInManager.updateCalendarsModel(reservations)
        checkInManager.restartCheckInTimers()

        calendarSyncer.pendingRefresh = true
        calendarSyncer.onCalendarReservationsReceived(reservations)

        _calendarReservationsReceivedEventLiveData.postValue(
            MultiConsumerEvent(
                CalendarReservationsReceivedSignal(reservations)
            )
        )
    }

    // The countdown and reservation card are refreshed before the reservation is recorded. The LED
    // stays CHECK_IN while the overlay is up and is BUSY otherwise.
    private fun onBecomeOccupied(event: CalendarSyncer.Event.BecomeOccupiedEvent) {
        Timber.d("onBecomeOccupied() called with: event = $event")
        invalidateCheckIn()

        currentReservation = event.reservation

        updateEnclosureState(
            if (showCheckIn) LedState.CHECK_IN else LedState.BUSY
        )
    }

    // Clears the current reservation, so endCurrentEvent does nothing until the room is occupied
    // again.
    private fun onBecomeVacant() {
        Timber.d("onBecomeVacant() called")
        currentReservation = null

        updateEnclosureState(
            if (showCheckIn) LedState.CHECK_IN else LedState.AVAILABLE
        )
    }

    // Both steps return at once when no reservation is awaiting check-in.
    private fun invalidateCheckIn() {
        startCheckInTimer()
        requestReservationData()
    }

    // Occupied and vacant events update the LED and reservation state. Clock updates carry the
    // warning-indicator setting, which counts as true when unset.
    private fun handleCalendarSyncerEvent(event: CalendarSyncer.Event) {
        if (event is CalendarSyncer.Event.BecomeOccupiedEvent) {
            onBecomeOccupied(event)
        } else if (event is CalendarSyncer.Event.BecomeVacantEvent) {
            onBecomeVacant()
        } else if (event is CalendarSyncer.Event.RefreshReservationEvent) {
            // Not handled
        } else if (event is CalendarSyncer.Event.UpdateClockEvent) {
            _updateClockEventLiveData.postValue(
                LiveDataEvent(
                    UpdateClockSignal(
                        requireDeviceSettings().display.isShowWarningIndicators ?: true
                    )
                )
            )
        }
    }

    // Returns early when there is nothing to check in or the reservation is already checked in.
    // The event is marked locally before the server call. checkInType records whether the check-in
    // was manual or automatic, the refetch runs only after the server accepts it, failures are
    // logged without being shown, and the spinner is hidden in every case.
    private fun performCheckIn(checkInType: String) {
        val upcomingReservation: Reservation? = this.upcomingReservation
        if (upcomingReservation == null || upcomingReservation.isCheckedIn) return

        checkInManager.checkInEventLocally(upcomingReservation.id)

        val disposable = reservationRepository.checkInEvent(upcomingReservation.id, checkInType)
            .andThen(requestCalendarReservationsForCurrentRoom())
            .doFinally { onToggleSpinnerOverlayReceived(false) }
            .doOnError { throwable ->
                logFailureMessage(R.string.error_checkin_event, throwable)
            }
            .subscribe()

        addToCompositeDisposable(disposable)
    }

    // Returns an unsubscribed Single, and each subscription triggers
    // onCalendarReservationsReceived on success. requireDevice is evaluated when the chain is
    // built, so with no device the caller throws before any request is made.
    internal fun requestCalendarReservationsForCurrentRoom(): Single<List<Reservation>> {
        return reservationRepository
            .requestCalendarReservations(requireDevice().roomId)
            .doOnSuccess { reservations -> onCalendarReservationsReceived(reservations) }
    }

    // Checks in automatically only when the reservation itself allows it.
    private fun checkForAutoCheckIn() {
        val upcomingReservation: Reservation? = this.upcomingReservation
        if (upcomingReservation != null && upcomingReservation.canAutoCheckIn) {
            performCheckIn("checkin_automatic")
        }
    }

    // Builds the upcoming-reservation card. The title is hidden unless the board shows event
    // titles, and times go from seconds to milliseconds and use a 12-hour format unless the device
    // uses military time.
    private fun requestReservationData() {
        val upcomingReservation: Reservation? = this.upcomingReservation

        if (upcomingReservation == null) return

        val title = upcomingReservation.title
        val isShowEventTitle: Boolean = ebSync.eventBoard.isShowEventTitle!!

        val upcomingReservationTitle = if (isShowEventTitle) title else null
        val upcomingReservationTime = TimeFormatter.getReservationTimeRangeString(
            upcomingReservation.startsAt * 1000,
            upcomingReservation.endsAt * 1000,
            !deviceManager.isUsingMilitaryTime
        )

        val shouldAllowEventCancellation: Boolean = ebSync.eventBoard.allowEventCancellation!!

        val roomName = roomRepository.deviceRoomInfo?.room?.name
        val reservationData = ReservationData(
            upcomingReservationTitle,
            upcomingReservationTime,
            shouldAllowEventCancellation,
            roomName,
            upcomingReservation.isCheckedIn
        )
        _reservationLiveData.postValue(reservationData)
    }

    // Cancels the old countdown, then counts down to the end of the check-in window. Example: a
    // window ending at 10:15 with now at 10:05 gives 600 000 ms. The reservation's start and this
    // view model are passed to the timer as well.
    private fun startCheckInTimer() {
        val upcomingReservation: Reservation? = this.upcomingReservation
        if (upcomingReservation == null) return
        Timber.d("startNewTimer() isCheckedIn = " + upcomingReservation.isCheckedIn)
        cancelCheckInCountDownTimer()
        val now = DateTime()
        val start = DateTime(upcomingReservation.startsAtAsMillis)
        val waitDurationMillis =
            statusUtil.getEndOfCheckInWindow(upcomingReservation).millis - now.millis

        checkInCountDownTimer =
            CheckInCountDownTimer(waitDurationMillis, upcomingReservation, this, start)
        checkInCountDownTimer!!.start()
    }

    // Runs on the interval thread, hence postValue.
    private fun populateCurrentTime() {
        val timeNow = TimeFormatter.getTimeNowAsString(deviceManager.isUsingMilitaryTime)
        _currentTimeLiveData.postValue(timeNow)
    }

    // Throws if there is no device and returns if the device's room has no beacon. Pulses start 60
    // s later and repeat every 60 s, reading the room beacon and last-fetched reservations fresh
    // each time. switchMapCompletable drops a pulse still running when the next tick arrives, and
    // onErrorComplete keeps a failed pulse from stopping the interval.
    private fun startBeaconsBroadcast() {
        val beacon = requireDevice().room.beacon ?: return
        Timber.i("Beacon uuid: %s", beacon.uuid)
        Timber.i("Beacon major: %s", beacon.major)
        Timber.i("Beacon minor: %s", beacon.minor)
        Timber.i("Starting beacon broadcasting")

        if (beaconBroadcaster != null) {
            val disposable = Observable
                .interval(BEACONS_BROADCAST_RESTART_INTERVAL_SECONDS, TimeUnit.SECONDS)
                .switchMapCompletable {
                    beaconBroadcaster.pulseBeacons(
                        roomRepository.deviceRoomInfo?.room?.beacon,
                        reservationRepository.getLastFetchedReservations()
                    )
                        .onErrorComplete()
                }
                .doOnError { throwable -> Timber.e(throwable) }
                .subscribe()

            addToCompositeDisposable(disposable)
        }
    }

    // Logs the resolved resource message with the error and raises a server error with showToUser
    // false.
    internal fun logFailureMessage(messageResId: Int, error: Throwable) {
        val message = app.getString(messageResId)
        Timber.e(error, message)
        onServerErrorEventReceived(false)
    }

    data class AdhocMeetingBookSignal(val location: String?)

    data class UpdateClockSignal(val showWarningIndicators: Boolean)

    // A plain class rather than a data class, so two instances are equal only when they are the
    // same object.
    class ReservationData(
        val upcomingReservationTitle: String?,
        val upcomingReservationTime: String,
        val shouldAllowEventCancellation: Boolean,
        val roomName: String?,
        val isCheckedIn: Boolean
    )

    data class ReserveOtherRoomSignal(
        val roomInfo: RoomInfo,
        val durationMin: Int,
        val reservations: List<Reservation>
    )

    // Times are epoch seconds. checkedInTime is non-null only for bookings made within ten minutes
    // of their start; see checkIfAdhocMeeting.
    data class ReserveRoomRequest(
        val roomId: Long,
        val calendarId: Long,
        val title: String,
        val startsAtSeconds: Long,
        val endsAtSeconds: Long,
        val reservationOrigin: String,
        val checkedInTime: Double? = null
    )

    data class CalendarReservationsReceivedSignal(val reservations: List<Reservation>)

    // selectBookingMode picks a mode from the server flags, and requestBookingMode can set one
    // directly.
    enum class BookingMode {
        DRAWER, ADJACENT_REMAINDER, MAP
    }

    // MapMode is a singleton, while ListMode carries the rooms that are available at the time of
    // the request.
    sealed class FindRoomMode {
        class ListMode(val roomListResult: RoomRepositoryImpl.RoomListResult) : FindRoomMode()
        object MapMode : FindRoomMode()
    }

    companion object {
        /**
         * Units differ: ASLEEP_OVERLAY_TIMER, UPDATE_ENCLOSURE_INTERVAL and
         * COUNTDOWN_INTERVAL_MILLISECONDS are milliseconds, and every name ending in _SECONDS is
         * in seconds.
         */
        private const val ASLEEP_OVERLAY_TIMER: Long = 30000
        private const val INITIAL_DELAY_SECONDS: Long = 0
        private const val INITIAL_DELAY_TO_UPDATE_CLOCK_SECONDS: Long = 0
        private const val DELAY_TO_UPDATE_CLOCK_SECONDS: Long = 1
        private const val UPDATE_ENCLOSURE_INTERVAL: Long = 5000
        private const val CHECK_IN_WINDOW_CALENDAR_POLLING_INTERVAL_SECONDS: Long = 10
        private const val BROADCAST_POLLING_INTERVAL_SECONDS: Long = 180
        private const val DELAY_FOR_CHECK_IN_RELAUNCH_SECONDS: Long = 10
        private const val BEACONS_BROADCAST_RESTART_INTERVAL_SECONDS: Long = 60
        private const val COUNTDOWN_INTERVAL_MILLISECONDS: Long = 1000
    }
}
