/*
 * Receives Firebase Cloud Messaging callbacks and turns each data message into a typed Event
 * posted to the injected PushNotificationObserver. The "action" entry of the message data picks
 * the Event subtype, and the whole data map travels with it unchanged. Check-in messages also get
 * an id parsed from the JSON in their "event" entry. A new registration token does not post
 * anything; it only queues RegistrationJobService.
 */
package cytarel.eventboardandroid.services

import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import cytarel.eventboardandroid.sync.PushNotificationObserver
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

@AndroidEntryPoint
class EBGcmListenerService : Hilt_EBGcmListenerService() {

    @Inject
    lateinit var pushNotificationObserver: PushNotificationObserver

    override fun onMessageReceived(message: RemoteMessage) {
        val notificationData = message.data
        Timber.i("Push notification received: $notificationData")

        // A message without an "action" key is handled as an update; an action matching none of
        // the constants falls through the when below and posts nothing.
        val action = (
            if (notificationData.containsKey(ACTION_KEY))
                notificationData[ACTION_KEY] else
                ACTION_UPDATE
            )

        Timber.i("onMessageReceived ($action): $notificationData")
        when (action) {
            ACTION_DELETE -> pushNotificationObserver.postValue(Event.GCMDeleteDeviceReceivedEvent(notificationData))
            ACTION_UPDATE -> pushNotificationObserver.postValue(Event.GCMUpdateReceivedEvent(notificationData))
            ACTION_UPGRADE -> pushNotificationObserver.postValue(Event.GCMUpgradeReceivedEvent(notificationData))
            ACTION_CALENDAR_UPDATE -> pushNotificationObserver.postValue(
                Event.GCMUpdateCalendarReceivedEvent(
                    notificationData
                )
            )
            ACTION_CHECKIN -> {
                // The id stays 0 when "event" is absent (parsed as "{}", so getLong throws), is
                // not valid JSON or has no numeric id; the event is posted either way.
                var id: Long = 0
                try {
                    id = JSONObject(notificationData["event"] ?: "{}").getLong("id")
                } catch (e: JSONException) {
                    Timber.e(e)
                    // Don't error out here
                }

                pushNotificationObserver.postValue(
                    Event.GCMCheckInReceivedEvent(
                        notificationData,
                        id
                    )
                )
            }

        }
    }

    /**
     * The token itself is not passed on; the queued job asks Firebase for the current token when
     * it runs.
     */
    override fun onNewToken(newToken: String) {
        Timber.i("new token received from FCM %s", newToken)
        RegistrationJobService.enqueueJob(this)
    }

    /**
     * Every subtype carries the raw data map; only the check-in event adds a parsed value.
     */
    sealed class Event(val data: Map<String, String>) {
        class GCMUpdateReceivedEvent(data: Map<String, String>) : Event(data)
        class GCMUpgradeReceivedEvent(data: Map<String, String>) : Event(data)
        class GCMUpdateCalendarReceivedEvent(data: Map<String, String>) : Event(data)
        class GCMDeleteDeviceReceivedEvent(data: Map<String, String>) : Event(data)
        class GCMCheckInReceivedEvent(data: Map<String, String>, val id: Long) : Event(data)
    }

    companion object {

        const val ACTION_DELETE = "delete"
        const val ACTION_UPDATE = "update"
        const val ACTION_UPGRADE = "upgrade"
        const val ACTION_CALENDAR_UPDATE = "calendar_update"
        const val ACTION_CHECKIN = "calendar_checkin"
        const val ACTION_KEY = "action"
    }
}
