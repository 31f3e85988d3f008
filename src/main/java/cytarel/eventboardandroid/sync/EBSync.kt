/*
 * EBSync loads this device's configuration, the server's default settings, the signed-in user and
 * the user's organization from the device APIs. It keeps the latest results in read-only
 * properties and broadcasts changes and failures through one event stream.
 * createRequestDeviceConfigSingle checks the device ID and hands off to requestDeviceConfig, which
 * merges the two settings sources through the mappers, stores the results and then posts
 * DeviceConfigReceivedEvent. mapUserData runs in sequence with requestOrganizationDetails, and
 * errors are turned into ServerErrorEvent by logFailureMessage. The patch methods depend on a
 * config load having finished first: patchTaskLockModeSettings reads deviceSettings, and
 * patchDeviceConfigToken reads requireDevice.
 */
package cytarel.eventboardandroid.sync

import android.app.Application
import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.authentication.AuthManager
import cytarel.eventboardandroid.device.DeviceManager
import cytarel.eventboardandroid.domain.settings.Device
import cytarel.eventboardandroid.domain.settings.Display
import cytarel.eventboardandroid.domain.settings.EventBoard
import cytarel.eventboardandroid.domain.settings.PeriodicQueries
import cytarel.eventboardandroid.domain.settings.Settings
import cytarel.eventboardandroid.dto.settings.DeviceConfigModelDto
import cytarel.eventboardandroid.mapper.SettingsDtoToDomainMapper
import cytarel.eventboardandroid.mapper.common.Mapper
import cytarel.eventboardandroid.models.DeviceConfigModelPatch
import cytarel.eventboardandroid.models.OrganizationResponse
import cytarel.eventboardandroid.models.User
import cytarel.eventboardandroid.utilities.CrashlyticsHelper
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import timber.log.Timber

/**
 * One instance per injection scope, so every consumer in that scope sees the same cached device,
 * settings, user and event stream.
 */
@Singleton
class EBSync @Inject constructor(
    private val application: Application,
    private val deviceAPI: DeviceAPI,
    private val authDeviceAPI: AuthDeviceAPI,
    private val authManager: AuthManager,
    private val schedulerProvider: SchedulerProvider,
    private val crashlyticsHelper: CrashlyticsHelper,
    private val deviceManager: DeviceManager,
    private val deviceDtoToDomainMapper: Mapper<DeviceConfigModelDto, Device>,
    private val settingsDtoToDomainMapper: SettingsDtoToDomainMapper
) {

    sealed class Event {
        object DeviceConfigReceivedEvent : Event()
        class ToggleSpinnerOverlayEvent(val isShow: Boolean) : Event()

        /**
         * showToUser is false for every event posted by this class, because each logFailureMessage
         * call here passes only two arguments.
         */
        class ServerErrorEvent(
            val message: String,
            val throwable: Throwable,
            val showToUser: Boolean = false,
        ) : Event()
    }

    /**
     * Assigned only in requestDeviceConfig, so it stays null until a config load succeeds.
     */
    var device: Device? = null
        private set
    var deviceSettings: Settings? = null
        private set
    var organizationModel: OrganizationResponse? = null
        private set
    var user: User? = null
        private set
    /**
     * Empty until requestOrganizationDetails succeeds, and then replaced as a whole list.
     */
    var serverFeatureFlags: List<String> = ArrayList()
        private set
    val periodicQueries: PeriodicQueries? get() = deviceSettings?.site?.periodicQueries
    /**
     * A PublishSubject does not replay, so a subscriber that attaches after an event has been
     * posted never receives it.
     */
    private val _eventSubject = PublishSubject.create<Event>()

    val eventObservable: Observable<Event> get() = _eventSubject
    /**
     * Read from authManager on every access, so each request uses the ID current at that moment.
     */
    private val deviceID: String get() = authManager.deviceId
    val eventBoard: EventBoard get() = requireDeviceSettings.eventBoard
    val display: Display get() = requireDeviceSettings.display
    /**
     * requireNotNull throws IllegalArgumentException while the value is null, and eventBoard and
     * display inherit that behavior before the first config load.
     */
    val requireDevice: Device get() = requireNotNull(device)
    val requireDeviceSettings: Settings get() = requireNotNull(deviceSettings)
    val organizationUUID: String? get() = organizationModel?.organization?.uuid

    fun patchTaskLockModeSettings(isTaskLocked: Boolean): Completable {
        // doOnError is attached outside the elvis, so both the missing-settings error and any API
        // failure are logged and posted.
        return (deviceSettings?.let { settings ->
            // Payload shape: {"setting": {"display": {"task_lock_mode": <isTaskLocked>}}}
            val body: MutableMap<String, Any> = HashMap()
            val setting: MutableMap<String, Any> = HashMap()
            val display: MutableMap<String, Any> = HashMap()
            body["setting"] = setting
            setting["display"] = display
            display["task_lock_mode"] = isTaskLocked
            val requestBody = JSONObject(body)
                .toString()
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            // The id and the copied settings come from the snapshot taken at call time, not from
            // whatever deviceSettings holds when the patch completes.
            authDeviceAPI.patchTaskLockModeSettings(settings.id,requestBody)
                .observeOn(schedulerProvider.uiScheduler)
                .doOnComplete {
                    // Posted after the server accepts the patch, with the new lock state kept in
                    // deviceSettings so that reconfiguring doesn't undo it.
                    deviceSettings = settings.copy(display = settings.display.copy(isTaskLockMode = isTaskLocked))
                    postEvent(Event.DeviceConfigReceivedEvent)
                }
        } ?: Completable.error(IllegalStateException("Device config is not ready")))
            .doOnError { logFailureMessage(R.string.error_patching_device_settings, it) }
    }

    /**
     * Fetches a fresh config by deviceID and patches the cached device's id with that config's
     * device data plus token, platform and hardware fields. An exception from requireDevice or
     * id!! inside the lambda surfaces as the Completable's error. Failures from this method are
     * not logged or posted.
     */
    fun patchDeviceConfigToken(token: String?): Completable {
        return authDeviceAPI.requestDeviceConfiguration(deviceID)
            .flatMapCompletable { deviceConfig ->
                authDeviceAPI.patchDeviceConfiguration(
                        requireDevice.id!!,
                        DeviceConfigModelPatch(
                            deviceConfig.device.copy(
                            type = "android",
                            pushNotificationToken = token,
                            os = "android",
                                macAddress = deviceManager.macAddress,
                                serialNumber = deviceManager.serialNumber,
                        ))
                )
            }
    }

    fun createRequestDeviceConfigSingle(): Single<Device> {
        // Reading the ID once means the emptiness check and the request use the same value.
        val deviceId = deviceID
        return if (deviceId.isNotEmpty()) requestDeviceConfig(deviceId) else {
            Single.error(
                IllegalStateException("Error: Empty Device ID when requesting device config!")
            )
        }
    }

    /**
     * Both requests must succeed, and default settings are fetched only after the device config
     * arrives. The properties are assigned before the event is posted on the UI scheduler, so
     * subscribers already see the new values.
     */
    private fun requestDeviceConfig(deviceId: String): Single<Device> {
        return authDeviceAPI.requestDeviceConfiguration(deviceId)
            .observeOn(schedulerProvider.uiScheduler)
            .flatMap { deviceConfigModel ->
                deviceAPI.requestDefaultSettings()
                    .observeOn(schedulerProvider.uiScheduler)
                    .map { defaultSettingsModel ->

                        val device = deviceDtoToDomainMapper.map(deviceConfigModel)
                        val settings = settingsDtoToDomainMapper.map(deviceConfigModel.device.settings, defaultSettingsModel.settings)

                        this.device = device
                        this.deviceSettings = settings

                        // Runs only after both values are stored, so the crash reports describe
                        // the configuration now in use.
                        crashlyticsHelper.initDeviceInfo(device, settings)

                        postEvent(Event.DeviceConfigReceivedEvent)

                        device
                    }
            }.doOnError {
                logFailureMessage(R.string.error_request_device_config, it)
            }
    }

    fun mapUserData(): Single<User> {

        Timber.d("requesting user data")

        return authDeviceAPI.requestUser()
            .map {
                it.user
            }
            .doOnSuccess { user ->
                crashlyticsHelper.initUser(user)
                // This step runs before the final observeOn, so it executes on whatever thread the
                // API emits on. If the organization request later fails, user stays set even
                // though the Single errors.
                this.user = user
            }
            .flatMap { user ->
                requestOrganizationDetails(user.organizationId).map { user }
            }
            .doOnError {
                // An organization failure reaches this step after requestOrganizationDetails has
                // already logged it, so two ServerErrorEvents are posted, one with each message.
                logFailureMessage(R.string.error_request_user_data, it)
            }
            .observeOn(schedulerProvider.uiScheduler)
    }

    private fun requestOrganizationDetails(organizationId: Long): Single<OrganizationResponse> {
        return authDeviceAPI.requestOrganizationResponse(organizationId)
            .observeOn(schedulerProvider.uiScheduler)
            .doOnError { e ->
                logFailureMessage(R.string.error_request_organization_data, e)
            }
            .doOnSuccess { organizationModel ->
                this.organizationModel = organizationModel
                serverFeatureFlags = organizationModel.organization.subscriptionFlags
            }
    }

    /**
     * Resolves the string resource, logs it with the throwable, then publishes it to subscribers.
     */
    private fun logFailureMessage(messageResId: Int, error: Throwable, showToUser: Boolean = false) {
        val message = application.getString(messageResId)
        Timber.e(error, message)
        postEvent(Event.ServerErrorEvent(
            message, error, showToUser
        ))
    }

    private fun postEvent(event: Event) {
        // onNext runs on the caller's thread, which for the calls in this class is mostly the UI
        // scheduler.
        _eventSubject.onNext(event)
    }
}
