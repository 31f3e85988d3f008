/*
 * Runs a device's setup checks before the main screen and publishes each step as a state. On
 * creation it posts a configuration-update state, requests the device config, chooses the next
 * state from it, and sets that state on the UI scheduler. The chain turns failures into states and
 * repeats until the state is Ready or InvalidAuthentication, waiting between passes when the state
 * kind has not changed. Reaching Ready starts a 30-second countdown that ends by posting a
 * one-shot go-to-main-screen event; resetTimer restarts it, and logout and onCleared stop it.
 */
package cytarel.eventboardandroid.viewmodel

import android.app.Application
import android.content.SharedPreferences
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import cytarel.eventboardandroid.authentication.AuthManager
import cytarel.eventboardandroid.domain.settings.Device
import cytarel.eventboardandroid.services.DeviceRegistrationHelper
import cytarel.eventboardandroid.sync.EBSync
import cytarel.eventboardandroid.sync.Heartbeat
import cytarel.eventboardandroid.sync.SchedulerProvider
import cytarel.eventboardandroid.viewmodel.common.LiveDataEvent
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

class PreflightViewModel @Inject constructor(
    private val app: Application,
    private val ebSync: EBSync,
    private val authManager: AuthManager,
    private val sharedPreferences: SharedPreferences,
    private val schedulerProvider: SchedulerProvider,
    private val deviceRegistrationHelper: DeviceRegistrationHelper
) : BaseViewModel(app) {
    private val _goToMainScreenLiveData = MutableLiveData<LiveDataEvent<Unit>>()
    private val _stateLiveData = MutableLiveData<LiveDataEvent<PreflightState>>()
    private val _logoutLiveData = MutableLiveData<LiveDataEvent<Unit>>()

    val goToMainScreenLiveData: LiveData<LiveDataEvent<Unit>>
        get() = _goToMainScreenLiveData

    val stateLiveData: LiveData<LiveDataEvent<PreflightState>>
        get() = _stateLiveData

    val logoutLiveData: LiveData<LiveDataEvent<Unit>>
        get() = _logoutLiveData

    private var timer: CountDownTimer? = null
    /**
     * Milliseconds left on the current countdown, updated on each tick; it stays 0 until a timer
     * has been built.
     */
    private var timeLeft: Long = 0

    init {
        advancePreflight()
    }

    private fun advancePreflight() {
        // The screen shows this state while the first config request is in flight.
        _stateLiveData.postValue(LiveDataEvent(PreflightState.ConfigurationUpdate))

        addToCompositeDisposable(ebSync.createRequestDeviceConfigSingle()
            .flatMap { device -> createNextStateSingle(device) }
            .onErrorReturn { t ->
                Timber.e(t)

                // Because onErrorReturn turns every upstream failure into a state, the chain keeps
                // repeating instead of ending. A 401 maps to InvalidAuthentication, which stops
                // repetition; otherwise a lost connection maps to NoInternet.
                when {
                    t is HttpException && t.code() == 401 -> PreflightState.InvalidAuthentication
                    Heartbeat.getIsDisconnectedFromInternet(app) -> PreflightState.NoInternet
                    else -> PreflightState.Error(
                        t
                    )
                }
            }
            .observeOn(schedulerProvider.uiScheduler)
            .doOnSuccess { preflightState -> _stateLiveData.setValue(LiveDataEvent(preflightState)) }
            .retryWhen { errors -> errors.delay(DELAY_BEFORE_NEXT_RETRY_MILLIS, TimeUnit.MILLISECONDS) }
            .repeatWhen { o ->
                var lastState: PreflightState? = null

                // Stop once ready or unauthenticated; repeat at once on a state change, otherwise after a delay
                o.flatMap {
                    // Reads the state most recently set by doOnSuccess above.
                    val preflightState = _stateLiveData.value?.peekContent()

                    val result = when {
                        preflightState is PreflightState.Ready -> Flowable.empty()
                        preflightState is PreflightState.InvalidAuthentication -> Flowable.empty()
                        // A state of another kind than the previous pass's re-runs at once. lastState
                        // starts as null, so the first pass after the initial run is never delayed
                        // unless it has already stopped.
                        preflightState?.javaClass != lastState?.javaClass -> Flowable.just(it)
                        else -> Flowable.just(it).delay(
                            DELAY_BEFORE_NEXT_RETRY_MILLIS,
                            TimeUnit.MILLISECONDS
                        )
                    }

                    // Updated after the choice, so the next pass compares against this pass.
                    // Example: NoInternet after null re-runs at once, a second NoInternet waits
                    // 5000 ms, and then DeviceRegistration re-runs at once.
                    lastState = preflightState
                    result
                }
            }
            .subscribe())
    }

    private fun createNextStateSingle(device: Device): Single<out PreflightState> {
        return when {
            // With no calendar the state names the cached device, and the pass repeats every 5000
            // ms until one is assigned.
            device.room.calendarId == null -> Single.just(
                PreflightState.NoCalendarAssigned(
                    ebSync.requireDevice.name.orEmpty()
                )
            )
            // Register unless this is an android device that already has a push token or has no Play Services
            device.nodeType != "android" ||
                    device.fcmToken.isNullOrEmpty() &&
                    sharedPreferences.getBoolean(
                        "ebHasPlayServicesKey",
                        true
                    ) -> deviceRegistrationHelper.registerDevice()
                .toSingleDefault(PreflightState.DeviceRegistration)
            else -> ebSync.mapUserData()
                .map {
                    // Ready ends the repeat loop, so the timer below is started from this branch.
                    PreflightState.Ready(ebSync.requireDevice.name.orEmpty())
                }
                .doOnSuccess {
                    startTimer()
                }
        }
    }

    fun logout() {
        // The countdown is cancelled before auth is cleared, so it cannot post navigation after
        // logout.
        cancelTimer()
        authManager.clear()
        _logoutLiveData.postValue(LiveDataEvent(Unit))
    }

    fun goToMainScreen() {
        _goToMainScreenLiveData.postValue(LiveDataEvent(Unit))
    }

    fun startTimer() {
        // Leaves a running countdown alone and builds a new one only if none exists or timeLeft
        // has run down.
        if (timer == null || timeLeft <= 0)
            timer = getTimer().apply { start() }
    }

    fun resetTimer() {
        // Restarts only after at least 5000 ms have elapsed: the threshold is 30000 - 5000 =
        // 25000, so a timeLeft of 27000 is ignored and 24000 restarts at 30000. Before any timer
        // exists, timeLeft is 0, so this creates one.
        if (timeLeft < TIME_TO_CONTINUE_MILLIS - DELAY_BEFORE_TIMER_RESET_MILLIS) {
            cancelTimer()
            timer = getTimer().apply { start() }
        }
    }

    private fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    private fun getTimer(): CountDownTimer {
        // Set at construction so startTimer and resetTimer see a full countdown before the first
        // tick arrives.
        timeLeft = TIME_TO_CONTINUE_MILLIS

        return object : CountDownTimer(
            TIME_TO_CONTINUE_MILLIS,
            1000
        ) {
            override fun onTick(millisUntilFinished: Long) {
                timeLeft = millisUntilFinished
            }

            /**
             * Finishing the countdown sends the same event as a manual goToMainScreen call.
             */
            override fun onFinish() {
                Timber.d("Advancing from pre-flight by timer")
                goToMainScreen()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the countdown so it cannot post navigation after the view model is gone.
        cancelTimer()
    }

    /**
     * States with a payload are plain classes, so repeatWhen compares kinds by javaClass, and two
     * Error instances count as the same kind.
     */
    sealed class PreflightState {
        object NoInternet : PreflightState()
        object ConfigurationUpdate : PreflightState()
        object DeviceRegistration : PreflightState()
        object InvalidAuthentication : PreflightState()
        class NoCalendarAssigned(val deviceName: String) : PreflightState()
        class Error(val throwable: Throwable) : PreflightState()
        class Ready(val deviceName: String) : PreflightState()
    }

    companion object {
        /**
         * One interval used both for retrying after errors and for waiting between repeated
         * passes.
         */
        private const val DELAY_BEFORE_NEXT_RETRY_MILLIS = 5000L
        private const val TIME_TO_CONTINUE_MILLIS = 30000L
        private const val DELAY_BEFORE_TIMER_RESET_MILLIS = 5000L
    }
}
