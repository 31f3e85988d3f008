/*
 * Reads the device and its settings from EBSync and turns each configuration field into a typed
 * Event for a single optional callback. configure() takes a settings snapshot on the calling
 * thread, then posts one runnable to the main looper that runs every setter in a fixed order. Each
 * setter wraps its own work in try/catch, so a missing required field is logged through Timber and
 * skips only that event; the others are still posted. Assigning forceAwakeScreen recomputes only
 * the brightness events, reading settings from EBSync again and posting on the assigning thread.
 */
package cytarel.eventboardandroid.sync

import android.app.Application
import android.os.Handler
import android.os.Looper
import cytarel.eventboardandroid.domain.settings.DeviceRoom
import cytarel.eventboardandroid.domain.settings.Settings
import cytarel.eventboardandroid.domain.settings.isActive
import javax.inject.Inject
import org.joda.time.DateTime
import timber.log.Timber

/**
 * DeviceConfigurator is responsible for handling changes to the device configuration.
 * DeviceConfigurator reads the device settings from [EBSync] and posts each setting as an [Event]
 * to the registered [ConfigurationChangeCallback].
 */
class DeviceConfigurator @Inject constructor(
    private val application: Application,
    private val ebSync: EBSync) {

    /**
     * ConfigurationChangeCallback interface. Must be implemented to receive the calls when the configuration settings change.
     */
    interface ConfigurationChangeCallback {
        fun onChanged(event: Event)
    }

    companion object {

        private const val TAG = "DeviceConfigurator"
        /**
         * Compared with `<=`, so a battery level of exactly 20 already counts as low and triggers
         * the power-saving branch of setScreenBrightness.
         */
        private const val MIN_BATTERY_LEVEL = 20f
    }

    /**
     * Sealed class holds all the possible event classes. Each Event corresponds to a settings change.
     */
    sealed class Event {
        /**
         * name is never null here, because setRoomInfo replaces a null room name with an empty
         * string; description may still be null.
         */
        data class UpdateRoomInfoEvent(val name: String, val description: String?) : Event()
        data class UpdateSetAllowReservationsEvent(val allowReservations: Boolean) : Event()
        data class UpdateSetAllowEndEarlyEvent(val allowEndEarly: Boolean) : Event()
        data class UpdateTitlePrivacyEvent(val show: Boolean) : Event()
        data class UpdateSetAllowWorkRequestsEvent(val allowWorkRequests: Boolean) : Event()
        data class UpdateDescriptionPrivacyEvent(val show: Boolean) : Event()
        data class UpdateParticipantPrivacyEvent(val show: Boolean) : Event()
        data class UpdateSetAllowOverbookingEvent(val allowOverbooking: Boolean) : Event()
        data class UpdateAsleepOverlayEvent(val show: Boolean) : Event()
        data class UpdateScreenBrightnessEvent(val brightness: Float) : Event()
        data class UpdateTaskLockPinCodeEvent(val newCode: String) : Event()
        data class UpdateBookOtherRoom(val bookOtherRooms: Boolean) : Event()
        /**
         * maxBookingLength carries the raw maxBookingLengthSeconds value, so it is in seconds.
         */
        data class UpdateMaxBookingLength(val restrictBookingLength: Boolean, val maxBookingLength: Long) : Event()
        data class UpdateAllowFutureBooking(val allowFutureBooking: Boolean) : Event()
        data class UpdateRestrictBookingStartTimeEvent(val restrictBookingStartTime: Boolean) : Event()
        data class UpdateTaskLockEvent(val inTaskLockMode: Boolean) : Event()
    }

    /**
     * Only one listener is held, so assigning a new callback replaces the old one. While it is
     * null, postEvent drops every event.
     */
    var configurationChangeCallback: ConfigurationChangeCallback? = null

    /**
     * The setter stores the value first and then recomputes brightness. The recomputation reads
     * the flag, so reversing these two steps would post brightness for the old value.
     */
    var forceAwakeScreen = false
        set(value) {
            field = value
            invalidateScreenBrightness()
        }

    fun configure() {
        // The runnable uses this snapshot for every setter except setRoomInfo, which reads
        // ebSync.requireDevice only when the runnable runs.
        val deviceSettings = ebSync.requireDeviceSettings

        // Events from configure() are delivered later on the main thread, not before configure()
        // returns. Within one run, a present PIN code event always precedes the task lock mode
        // event.
        Handler(Looper.getMainLooper()).post {
            setRoomInfo(ebSync.requireDevice.room)
            setScreenBrightness(deviceSettings)
            setAllowReservations(deviceSettings)
            setAllowEndEarly(deviceSettings)
            setAllowOverbooking(deviceSettings)
            setEventTitlePrivacy(deviceSettings)
            setEventDescriptionPrivacy(deviceSettings)
            setEventParticipantPrivacy(deviceSettings)
            setTaskLockPinCode(deviceSettings)
            setTaskLockMode(deviceSettings)
            setAllowWorkRequests(deviceSettings)
            setBookOtherSpaces(deviceSettings)
            setMaxBookingLength(deviceSettings)
            setAllowFutureBooking(deviceSettings)
            setRestrictBookingStartTime(deviceSettings)
        }
    }

    private fun postEvent(event: Event) {
        configurationChangeCallback?.onChanged(event)
    }

    private fun setRestrictBookingStartTime(deviceSettings: Settings) {
        try {
            // requireNotNull throws IllegalArgumentException on null. The catch logs it and posts
            // no event, and most setters below follow the same pattern.
            val restrictBookingStartTime = requireNotNull(deviceSettings.eventBoard.restrictBookingStartTime)
            postEvent(Event.UpdateRestrictBookingStartTimeEvent(restrictBookingStartTime))

        } catch (e: Exception) {
            Timber.e(e, "ERROR CONFIGURING RESTRICT BOOKING START TIME")
        }
    }

    private fun setRoomInfo(room: DeviceRoom) {
        try {
            val roomName = room.name ?: ""
            val roomDescription = room.description

            postEvent(Event.UpdateRoomInfoEvent(roomName, roomDescription))

        } catch (e: Exception) {
            Timber.e(e, "ERROR CONFIGURING ROOM NAME")
        }
    }

    /**
     * Unlike configure(), this reads the current settings from EBSync rather than a snapshot, and
     * it runs synchronously.
     */
    private fun invalidateScreenBrightness() {
        setScreenBrightness(ebSync.requireDeviceSettings)
    }

    /**
     * Brightness starts at 0.7f and keeps that value whenever the schedule list is null or empty
     * and the battery is not low.
     */
    private fun setScreenBrightness(deviceSettings: Settings) {
        try {
            var brightness = 0.7f
            // If isManageDevicePowerConsumption is null, `!!` throws. The catch then skips both
            // the overlay event and the brightness event.
            if (deviceSettings.display.isManageDevicePowerConsumption!!
                    && Heartbeat.getBatteryLevel(application) <= MIN_BATTERY_LEVEL) {

                // Use the asleep brightness to save battery.
                brightness = deviceSettings.display.asleepBrightness!!

                // In the low-battery branch the overlay is always hidden, even if asleepBrightness
                // is 0f.
                postEvent(Event.UpdateAsleepOverlayEvent(false))

            } else {
                // Get booking schedule
                val isSchedule = deviceSettings.resource.scheduleList?.isNotEmpty() ?: false
                val currentTime = DateTime.now()

                // If the device has a booking schedule, set brightness to awake/asleep depending on booking status
                val isAwake = forceAwakeScreen || deviceSettings.resource.scheduleList?.any {
                    it.isActive(currentTime)
                } ?: false

                if (isSchedule) {
                    brightness = if (isAwake)
                        deviceSettings.display.awakeBrightness!!
                    else
                        deviceSettings.display.asleepBrightness!!
                }

                // The overlay is shown only at exactly 0f brightness while nothing is active and
                // nothing is forced. For example, with a non-empty schedule, no active entry and
                // asleepBrightness 0f, brightness becomes 0f and the overlay event is true. With
                // an empty schedule, brightness stays 0.7f, so the overlay event is false even
                // though isAwake is false.
                postEvent(Event.UpdateAsleepOverlayEvent(!isAwake && brightness == 0f && forceAwakeScreen.not()))
            }

            // In both branches the overlay event is posted before this brightness event.
            postEvent(Event.UpdateScreenBrightnessEvent(brightness))

        } catch (e: Exception) {
            Timber.e(e, "ERROR CONFIGURING BRIGHTNESS")
        }
    }

    private fun setAllowReservations(deviceSettings: Settings) {
        try {
            val allowReservations = requireNotNull(deviceSettings.eventBoard.isAllowReservations)
            postEvent(Event.UpdateSetAllowReservationsEvent(allowReservations))

        } catch (e: Exception) {
            Timber.e(e, "ERROR CONFIGURING ALLOW RESERVATIONS")
        }
    }

    private fun setAllowEndEarly(deviceSettings: Settings) {
        try {
            val allowEndEvenentEarly = requireNotNull(deviceSettings.eventBoard.isEndEventsEarly)
            postEvent(Event.UpdateSetAllowEndEarlyEvent(allowEndEvenentEarly))

        } catch (e: Exception) {
            Timber.e(e, "ERROR CONFIGURING ALLOW END EARLY")
        }
    }

    private fun setAllowOverbooking(deviceSettings: Settings) {
        try {
            val allowOverbooking = requireNotNull(deviceSettings.eventBoard.isAllowOverbookingEvents)
            postEvent(Event.UpdateSetAllowOverbookingEvent(allowOverbooking))

        } catch (e: Exception) {
            Timber.e(e, "ERROR CONFIGURING ALLOW OVERBOOKING")
        }
    }

    private fun setEventTitlePrivacy(deviceSettings: Settings) {
        try {
            val showEventTitle = requireNotNull(deviceSettings.eventBoard.isShowEventTitle)
            postEvent(Event.UpdateTitlePrivacyEvent(showEventTitle))

        } catch (e: Exception) {
            Timber.e(e, "ERROR CONFIGURING EVENT TITLE PRIVACY")
        }
    }

    private fun setEventDescriptionPrivacy(deviceSettings: Settings) {
        try {
            val showDescription = requireNotNull(deviceSettings.eventBoard.isShowEventDescription)
            postEvent(Event.UpdateDescriptionPrivacyEvent(showDescription))

        } catch (e: Exception) {
            Timber.e(e, "ERROR CONFIGURING EVENT DESCRIPTION PRIVACY")
        }
    }

    private fun setEventParticipantPrivacy(deviceSettings: Settings) {
        try {
            val showParticipants = requireNotNull(deviceSettings.eventBoard.isShowEventAttendees)
            postEvent(Event.UpdateParticipantPrivacyEvent(showParticipants))

        } catch (e: Exception) {
            Timber.e(e, "ERROR CONFIGURING EVENT PARTICIPANT PRIVACY")
        }
    }

    private fun setTaskLockPinCode(deviceSettings: Settings) {
        try{
            // A null or empty PIN list posts nothing and raises no error. When several PINs exist,
            // only the first is sent.
            deviceSettings.display.taskLockModePins?.let {
                if (it.isNotEmpty())
                    postEvent(Event.UpdateTaskLockPinCodeEvent(it[0]))
            }
        }catch (e: Exception){
            Timber.e(e, "ERROR CONFIGURING TASK LOCK PIN CODE")
        }

    }

    private fun setTaskLockMode(deviceSettings: Settings) {
        try {
            // `!!` throws NullPointerException instead of IllegalArgumentException. It is still
            // caught by the generic Exception handler.
            val inTaskLockMode = deviceSettings.display.isTaskLockMode!!
            postEvent(Event.UpdateTaskLockEvent(inTaskLockMode))

        } catch (e: Exception) {
            Timber.e(e, "ERROR CONFIGURING TASK LOCK MODE")
        }
    }

    private fun setAllowWorkRequests(deviceSettings: Settings) {
        try {
            val allowWorkRequests = requireNotNull(deviceSettings.eventBoard.isAllowWorkRequests)
            postEvent(Event.UpdateSetAllowWorkRequestsEvent(allowWorkRequests))

        } catch (e: Exception) {
            Timber.e(e, "ERROR CONFIGURING ALLOW WORK REQUESTS")
        }
    }

    private fun setBookOtherSpaces(deviceSettings: Settings) {
        try {
            val bookOtherSpaces = requireNotNull(deviceSettings.eventBoard.isBookOtherRooms)
            postEvent(Event.UpdateBookOtherRoom(bookOtherSpaces))

        } catch (e: Exception) {
            Timber.e(e, "ERROR CONFIGURING BOOK OTHER SPACES")
        }
    }

    private fun setMaxBookingLength(deviceSettings: Settings) {
        try {
            val restrictBookingLength = deviceSettings.eventBoard.isRestrictBookingLength
            val maxBookingLength = deviceSettings.eventBoard.maxBookingLengthSeconds


            // Both values must be non-null. If either one is null, the single combined event is
            // not posted at all.
            postEvent(Event.UpdateMaxBookingLength(requireNotNull(restrictBookingLength), requireNotNull(maxBookingLength)))

        } catch (e: Exception) {
            Timber.e(e, "ERROR CONFIGURATING SET MAX BOOKING LENGTH")
        }
    }

    private fun setAllowFutureBooking(deviceSettings: Settings) {
        try {
            val allowFutureBooking = requireNotNull(deviceSettings.eventBoard.isAllowFutureBookings)
            postEvent(Event.UpdateAllowFutureBooking(allowFutureBooking))

        } catch (e: Exception) {
            Timber.e(e, "ERROR CONFIGURATING SET ALLOW FUTURE BOOKING")
        }
    }
}
