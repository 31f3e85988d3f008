/*
 * Fans analytics calls out to every Analytics implementation in the list and builds the shared
 * property map sent with each event. Events get device, timezone, location and organization
 * details from EBSync, AuthManager and the optional locationInfo, while reservation events add the
 * reservation's times and ids. A 30-second CountDownTimer tracks sessions: validateSession emits
 * SESSION_START and restarts the timer, onFinish emits SESSION_END, and stopSession cancels the
 * timer and the user-identify subscription. initialize passes a Context to each implementation.
 */
package cytarel.eventboardandroid.analytics

import android.content.Context
import android.os.CountDownTimer

import cytarel.eventboardandroid.authentication.AuthManager
import cytarel.eventboardandroid.domain.Reservation
import cytarel.eventboardandroid.sync.EBSync

import io.reactivex.disposables.Disposable

import java.util.HashMap
import java.util.TimeZone

import org.joda.time.DateTime

import timber.log.Timber

/**
 *  Helps to manage analytics.
 */
class AnalyticManager(private val analyticList: List<Analytics>,
                      private val ebSync: EBSync,
                      private val authManager: AuthManager) {

    var locationInfo: LocationInfo? = null

    private var identifyUserDisposable: Disposable? = null

    private var sessionTimer: CountDownTimer? = null
    private var sessionTime = 0f
    private var canStartNewSessionTimer = true

    /**
     * Builds a fresh map on each call; a null locationInfo or a null campus or building id becomes
     * the string "null", while the room id, device uuid and company id are left out when absent.
     */
    fun getDeviceDetailsForAnalytics(): HashMap<EventDataType, String> {

        val eventProperty = HashMap<EventDataType, String>()

        eventProperty[EventDataType.KEY_DEVICE_ID] = authManager.deviceId
        ebSync.requireDevice.uuid?.let {
            eventProperty[EventDataType.KEY_DEVICE_UUID] = it
        }

        eventProperty[EventDataType.KEY_TIMEZONE] = TimeZone.getDefault().displayName

        eventProperty[EventDataType.KEY_IS_SANDBOX] = "false"
        eventProperty[EventDataType.KEY_IS_SUSPENDED] = "false"

        eventProperty[EventDataType.KEY_USER_ID] = "anonymous_user"

        eventProperty[EventDataType.KEY_CAMPUS_ID] = locationInfo?.campusId.toString()
        eventProperty[EventDataType.KEY_BUILDING_ID] = locationInfo?.buildingId.toString()
        locationInfo?.roomId?.let {
            eventProperty[EventDataType.KEY_ROOM_ID] = it.toString()
        }

        ebSync.organizationModel?.organization?.let {
            eventProperty[EventDataType.KEY_COMPANY_ID] = it.id.toString()
        }

        eventProperty[EventDataType.KEY_TIME_FROM_EPOCH] = System.currentTimeMillis().toString()

        return eventProperty
    }

    /**
     * Validate session
     */
    fun validateSession() {
        // The flag stays true until the running timer's first tick and turns true again after
        // about two seconds, so calls in a timer's first two seconds are ignored and later ones
        // cancel it and start a new session.
        if (canStartNewSessionTimer) {
            sessionTimer?.cancel()
            startSessionTimer()
        }
    }

    /**
     * Cancelling sends no SESSION_END, and resetting the flag lets the next validateSession start
     * a new session at once.
     */
    fun stopSession() {
        identifyUserDisposable?.dispose()
        sessionTimer?.cancel()
        canStartNewSessionTimer = true
    }

    private fun startSessionTimer() {

        track(Event(EventType.SESSION_START,
                Screen.HOME, getDeviceDetailsForAnalytics()))

        sessionTimer = object : CountDownTimer(SESSION_TIMEOUT, 1000L) {

            // With a 30000 ms timeout, a tick at 29000 ms left sets the flag false and one at
            // 27000 ms sets it true; sessionTime counts ticks, roughly seconds.
            override fun onTick(millisUntilFinished: Long) {
                sessionTime++
                canStartNewSessionTimer = millisUntilFinished < SESSION_TIMEOUT - (2 * 1000L)
            }

            override fun onFinish() {
                Timber.i("Session ended! Telling Segment the good news...")

                track(Event(EventType.SESSION_END, Screen.HOME,
                        getDeviceDetailsForAnalytics()))

                sessionTime = 0f

                canStartNewSessionTimer = true
            }
        }.start()
    }

    /**
     * Trigger analytic implementations to initialize.
     */
    fun initialize(context: Context) {
        analyticList.forEach { it.initialize(context) }
    }

    fun identifyAnalyticsUser() {

        identifyUserDisposable?.dispose()

        // Any earlier subscription is disposed first; users without an email are not identified,
        // and errors are only logged.
        identifyUserDisposable = ebSync.mapUserData().subscribe(
                { user ->
                    user.email?.let { identify(it, hashMapOf()) }
                }
        ) { Timber.e(it) }
    }

    private fun identify(userId: String, userInfo: Map<String, String>) {
        analyticList.forEach { it.identify(userId, userInfo) }
    }

    fun trackReservationEvent(teemReservation: Reservation, reservationOrigin: String) {

        val dateTimeStart = DateTime(teemReservation.startsAtAsMillis).toString()
        val dateTimeEnd = DateTime(teemReservation.endsAtAsMillis).toString()

        val reservationEventProperty = getDeviceDetailsForAnalytics()

        reservationEventProperty[EventDataType.KEY_EVENT_START] = dateTimeStart
        reservationEventProperty[EventDataType.KEY_EVENT_END] = dateTimeEnd

        reservationEventProperty[EventDataType.KEY_EVENT_TEEM_ID] = teemReservation.id.toString()
        reservationEventProperty[EventDataType.KEY_EVENT_SPACE_ID] = teemReservation.roomId.toString()
        reservationEventProperty[EventDataType.KEY_EVENT_CALENDAR_IDENTIFIER] = teemReservation.calendarId.toString()
        reservationEventProperty[EventDataType.KEY_EVENT_RESERVATION_ID] = teemReservation.calendarIdentifier ?: ""

        // The assigned-room flag is added only when locationInfo has a room id, comparing it with
        // the reservation's room.
        if (locationInfo != null) {
            this.locationInfo!!.roomId?.let {
                reservationEventProperty[EventDataType.KEY_EVENT_FOR_ASSIGNED_ROOM] = (teemReservation.roomId == it).toString()
            }
        }

        reservationEventProperty[EventDataType.KEY_EVENT_RESERVATION_METHOD] = reservationOrigin

        // Merging the device details a second time overwrites any shared keys, such as
        // KEY_TIME_FROM_EPOCH, with newer values.
        reservationEventProperty.putAll(getDeviceDetailsForAnalytics())

        Timber.d("Reservation Created -- Tracking with event details: %s", reservationEventProperty.toString())
        track(Event(EventType.RESERVATION_CREATED, Screen.HOME, reservationEventProperty))
    }

    fun track(event: Event) {
        analyticList.forEach { it.track(event) }
    }

    companion object {
        private const val SESSION_TIMEOUT: Long = 30 * 1000 // 30 seconds
    }

    data class LocationInfo(val roomId: Long? = null,
                            val buildingId: Long? = null,
                            val campusId: Long? = null)
}
