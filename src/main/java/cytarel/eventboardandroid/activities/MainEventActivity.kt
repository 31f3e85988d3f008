/*
 * Runs the room screen: onCreate inflates the layout, hands the theme container to ThemeManager,
 * registers the upgrade receiver and subscribes to MainViewModel's LiveData. Each observer turns
 * an event into a fragment, dialog, drawer page or overlay change; the fragments answer through
 * the controller interfaces implemented here, which mostly call the view model again.
 * ThemeManager's state callbacks drive theme retries and, once the theme runs, a redraw of cached
 * reservations and a config sync. A push upgrade starts a download through CosuConfig, whose
 * broadcasts the receiver forwards to upgradeHandler. onDestroy undoes the receiver, listener and
 * timers set up earlier.
 */
package cytarel.eventboardandroid.activities

import android.app.Dialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInstaller
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.adapters.EventListRecyclerAdapter
import cytarel.eventboardandroid.analytics.AnalyticManager
import cytarel.eventboardandroid.databinding.ActivityMainEventBinding
import cytarel.eventboardandroid.databinding.DialogEndCurrentEventBinding
import cytarel.eventboardandroid.databinding.DialogGenericErrorBinding
import cytarel.eventboardandroid.databinding.MainEventBodyBinding
import cytarel.eventboardandroid.domain.broadcast.Broadcast
import cytarel.eventboardandroid.domain.organization.Room
import cytarel.eventboardandroid.domain.organization.RoomInfo
import cytarel.eventboardandroid.domain.organization.RoomResource
import cytarel.eventboardandroid.fragments.AdjacentRemainderFragment
import cytarel.eventboardandroid.fragments.BroadcastFragment
import cytarel.eventboardandroid.fragments.CheckInFragment
import cytarel.eventboardandroid.fragments.DescribeIssueFragment
import cytarel.eventboardandroid.fragments.EventDetailFragment
import cytarel.eventboardandroid.fragments.MapViewFragment
import cytarel.eventboardandroid.fragments.ReservationDrawerFragment
import cytarel.eventboardandroid.fragments.SelectIssueFragment
import cytarel.eventboardandroid.fragments.SuspendedFragment
import cytarel.eventboardandroid.fragments.findroom.FindRoomFragment
import cytarel.eventboardandroid.fragments.settings.SettingsFragment
import cytarel.eventboardandroid.helpers.TeemConfig
import cytarel.eventboardandroid.interfaces.DrawerController
import cytarel.eventboardandroid.models.themeModels.ThemeModel
import cytarel.eventboardandroid.networking.AuthRetryInterceptor
import cytarel.eventboardandroid.provisioning.CosuConfig
import cytarel.eventboardandroid.provisioning.TeemAppDownloader
import cytarel.eventboardandroid.services.EBGcmListenerService
import cytarel.eventboardandroid.sync.DeviceConfigurator
import cytarel.eventboardandroid.sync.EBSync
import cytarel.eventboardandroid.sync.Heartbeat
import cytarel.eventboardandroid.sync.SchedulerProvider
import cytarel.eventboardandroid.theme.ThemeManager
import cytarel.eventboardandroid.viewmodel.MainViewModel
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

/**
 * The room screen: the theme's display, with the drawer, check-in, quick booking, map, broadcast,
 * suspended and overlay views above it.
 */
@AndroidEntryPoint
class MainEventActivity : Hilt_MainEventActivity(),
    ThemeManager.EventListener,
    DrawerController,
    ReservationDrawerFragment.OnDrawerFragmentInteractionListener,
    FindRoomFragment.InteractionListener,
    MapViewFragment.MapViewController,
    AdjacentRemainderFragment.AdjacentRemainderFragmentController,
    BroadcastFragment.BroadcastFragmentController,
    SelectIssueFragment.SelectIssueController,
    SettingsFragment.SettingsController {

    /**
     * Set by Hilt_MainEventActivity's context-available listener during super.onCreate, so all six
     * can be read from the line after it in onCreate onwards.
     */
    @Inject
    lateinit var themeManager: ThemeManager
    @Inject
    lateinit var cosuConfig: CosuConfig
    @Inject
    lateinit var teemConfig: TeemConfig
    @Inject
    lateinit var analyticManager: AnalyticManager
    @Inject
    lateinit var schedulerProvider: SchedulerProvider
    @Inject
    lateinit var authRetryInterceptor: AuthRetryInterceptor

    /**
     * Created lazily on first access, using the factory from getDefaultViewModelProviderFactory,
     * which Hilt_MainEventActivity overrides to return Hilt's factory.
     */
    private val viewModel: MainViewModel by viewModels()

    /**
     * Assigned in onCreate; reading it, or body, before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityMainEventBinding
    /**
     * A getter rather than a stored copy, so it always reads the current binding.
     */
    private val body: MainEventBodyBinding get() = binding.mainEventBodyInclude

    /**
     * Last state passed to onStateChanged; only Operational lets a device config update refetch
     * the theme.
     */
    private var themeState: ThemeManager.State = ThemeManager.State.None
    /**
     * Timer that hides the error text; showError disposes the previous one before starting a new
     * one, and onDestroy disposes the last.
     */
    private var errorDisposable: Disposable? = null

    /**
     * Receives TeemAppDownloader's messages for the download that a push "upgrade" starts.
     */
    private val upgradeHandler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so every CosuConfig call below happens on the main thread;
        // download messages carry a Long id and install messages a package-name String.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // The returned id is the object the timeout message was posted with.
                TeemAppDownloader.MSG_DOWNLOAD_COMPLETE ->
                    cosuConfig.onDownloadComplete(msg.obj as Long)?.let { removeMessages(TeemAppDownloader.MSG_DOWNLOAD_TIMEOUT, it) }
                TeemAppDownloader.MSG_DOWNLOAD_TIMEOUT -> cosuConfig.handleDownloadTimeout(msg.obj as Long)
                TeemAppDownloader.MSG_INSTALL_COMPLETE -> cosuConfig.onInstallComplete(msg.obj as String)
            }
        }
    }

    /**
     * Hands the update's download-complete and install-complete broadcasts to [upgradeHandler].
     */
    private val upgradeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                // A missing download id extra arrives as -1.
                upgradeHandler.obtainMessage(TeemAppDownloader.MSG_DOWNLOAD_COMPLETE, intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)).sendToTarget()
            } else {
                // The filter's only other action is install-complete, so every other action lands
                // here; a missing package name becomes an empty string.
                upgradeHandler.obtainMessage(TeemAppDownloader.MSG_INSTALL_COMPLETE, intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME).orEmpty()).sendToTarget()
            }
        }
    }

    /**
     * Shows (with an optional status text) or hides the spinner overlay.
     */
    class ShowSpinnerEvent(val isShow: Boolean, val statusText: String? = null) {
        /**
         * Passing only a text always shows the spinner: ShowSpinnerEvent("Syncing") equals
         * ShowSpinnerEvent(true, "Syncing").
         */
        constructor(statusText: String) : this(true, statusText)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs the Hilt injection, so the injected fields are set only after this
        // call.
        super.onCreate(savedInstanceState)
        binding = ActivityMainEventBinding.inflate(layoutInflater)
        setContentView(binding.root)
        hideSystemUI()
        // The drawer opens only through the theme's and the fragments' calls.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        // Set before fetchTheme so that the first state change already reaches onStateChanged.
        themeManager.eventListener = this
        fetchTheme()
        // One filter with both actions lets a single receiver serve both steps of the upgrade.
        val upgradeFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE).apply { addAction(TeemAppDownloader.ACTION_INSTALL_COMPLETE) }
        // The download manager's broadcast comes from another app, so the receiver is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(upgradeReceiver, upgradeFilter, RECEIVER_EXPORTED) else registerReceiver(upgradeReceiver, upgradeFilter)

        // Observers are registered after setContentView because their callbacks touch body;
        // LiveData delivers to them only once the activity is at least started.
        observeViewModel()
        // Auth failures seen by the network interceptor log out here, alongside the view model's
        // own authErrorLiveData observed in observeViewModel.
        authRetryInterceptor.authErrorLiveData.observe(this) { event ->
            event.contentIfNotHandled?.let { logout() }
        }

        // The suspended view covers the display until the device's room is known to be licensed.
        updateSuspendedView(viewModel.deviceRoomInfo?.room)
        // Fetches the device configuration and the device's room model (licence, drawer, maps).
        viewModel.syncDeviceConfig()
    }

    /**
     * Most observers read events through contentIfNotHandled and treat null as nothing to do; some
     * pass TAG to getContentIfNotHandled instead, and the broadcast observer also uses
     * peekContent.
     */
    private fun observeViewModel() {
        viewModel.bookingModeLiveData.observe(this) { event ->
            when (event.contentIfNotHandled) {
                // The default length is divided by 60 with integer division: 2700 gives 45 and 90
                // gives 1, while a null length falls back to DEFAULT_RESERVATION_MINUTES.
                MainViewModel.BookingMode.DRAWER -> showReservationDrawer(viewModel.deviceRoomInfo,
                    viewModel.requireDeviceSettings().eventBoard.defaultBookingLength?.div(60) ?: DEFAULT_RESERVATION_MINUTES)
                MainViewModel.BookingMode.ADJACENT_REMAINDER -> showAdjacentRemainderFragment()
                MainViewModel.BookingMode.MAP -> showMap()
                null -> Unit
            }
        }
        viewModel.findRoomModeLiveData.observe(this) { event ->
            when (val mode = event.contentIfNotHandled) {
                is MainViewModel.FindRoomMode.ListMode -> mode.roomListResult.run {
                    // The tag lets onOtherRoomClick find this dialog and dismiss it.
                    FindRoomFragment.newInstance(roomList15, roomList30, roomList60).show(supportFragmentManager, TAG_FIND_ROOM)
                }
                is MainViewModel.FindRoomMode.MapMode -> showMap()
                null -> Unit
            }
        }
        viewModel.otherRoomReservationsLiveData.observe(this) { event ->
            event.getContentIfNotHandled(TAG)?.let { showReservationDrawer(it.roomInfo, it.durationMin) }
        }
        // addFragment and removeFragment look up the tag first, so a value repeated after its
        // transaction has run adds or removes nothing.
        viewModel.showCheckInLiveData.observe(this) { show ->
            if (show) addFragment(body.fragmentContainer.id, CheckInFragment.newInstance(), TAG_CHECK_IN) else removeFragment(TAG_CHECK_IN)
        }
        viewModel.roomResourceLiveData.observe(this) { event ->
            event.contentIfNotHandled?.let { SelectIssueFragment.newInstance(it).show(supportFragmentManager, TAG_SELECT_ISSUE) }
        }
        viewModel.workRequestNotificationLiveData.observe(this) { event ->
            event.contentIfNotHandled?.let { Snackbar.make(body.root, it, Snackbar.LENGTH_LONG).show() }
        }
        // An empty broadcast hides the card without scheduling a refetch, unlike a dismissal by
        // tap.
        viewModel.broadcastLiveData.observe(this) { event ->
            val broadcast: Broadcast? = event.peekContent()
            // A broadcast is shown once; the fragment manager keeps it across recreation.
            if (broadcast == null) hideBroadcastFragment(false) else if (event.contentIfNotHandled != null) showBroadcastFragment(broadcast)
        }
        viewModel.toggleSpinnerOverlayReceivedEventLiveData.observe(this) { event ->
            event.contentIfNotHandled?.let { showSpinner(ShowSpinnerEvent(it)) }
        }
        viewModel.serverErrorReceivedEventLiveData.observe(this) { event ->
            if (event.contentIfNotHandled == true) showGenericErrorDialog()
        }
        viewModel.errorLiveData.observe(this) { event ->
            event.contentIfNotHandled?.let { if (it.showToUser) showError(it.message) }
        }
        viewModel.errorMessageLiveData.observe(this) { event ->
            event.contentIfNotHandled?.let { showError(getString(it)) }
        }
        // Reacts to every value, with no event check; logout's isFinishing guard stops a second
        // call from starting another pin screen.
        viewModel.authErrorLiveData.observe(this) { logout() }
        viewModel.pushNotificationEventLiveData.observe(this) { event ->
            if (event.contentIfNotHandled is EBGcmListenerService.Event.GCMUpgradeReceivedEvent) {
                // The download's messages reach upgradeHandler, which the receiver registered in
                // onCreate also feeds.
                cosuConfig.initiateDownloadAndInstall(upgradeHandler)
            }
        }
        viewModel.deviceConfiguratorEventLiveData.observe(this) { event ->
            event.getContentIfNotHandled(TAG)?.let {
                // ThemeManager sees each configurator event before this screen applies brightness,
                // the asleep overlay or task lock.
                themeManager.handleDeviceConfiguratorEvent(it)
                handleDeviceConfiguratorEvent(it)
            }
        }
        viewModel.calendarReservationsReceivedEventLiveData.observe(this) { event ->
            event.getContentIfNotHandled(TAG)?.let { themeManager.handleReservationsUpdateEvent(it.reservations) }
        }
        viewModel.roomModelReceivedEventLiveData.observe(this) { event ->
            event.getContentIfNotHandled(TAG)?.let { updateSuspendedView(it.room) }
        }
        viewModel.updateDeviceConfigEventLiveData.observe(this) { event ->
            // A running theme checks for a changed theme identifier, which recreates the screen.
            if (event.contentIfNotHandled != null && themeState is ThemeManager.State.Operational) fetchTheme()
        }
        // Each clock update event rechecks connectivity and battery for the warning icons.
        viewModel.updateClockEventLiveData.observe(this) { event ->
            event.contentIfNotHandled?.let { updateWarningIndicators(it.showWarningIndicators) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on every resume, since leaving the screen and returning can bring the system
        // bars back.
        hideSystemUI()
        viewModel.resume()
    }

    override fun onPause() {
        // The view model pauses before super.onPause, mirroring onResume, where it resumes after
        // super.onResume.
        viewModel.pause()
        super.onPause()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Re-applies immersive mode once a dialog or the keyboard has brought the bars back.
            Handler(Looper.getMainLooper()).postDelayed({ hideSystemUI() }, 200)
        }
    }

    override fun onDestroy() {
        // The receiver goes first so no new broadcast can post to the handler; then every pending
        // message and callback is removed (null matches all), so no timeout or completion reaches
        // cosuConfig after destroy.
        unregisterReceiver(upgradeReceiver)
        upgradeHandler.removeCallbacksAndMessages(null)
        // Dropping the listener stops ThemeManager from holding a reference to this destroyed
        // activity.
        themeManager.eventListener = null
        themeManager.cancelTimer()
        themeManager.dispose()
        errorDisposable?.dispose()
        analyticManager.stopSession()
        super.onDestroy()
    }

    /**
     * Every touch keeps the analytics session alive and wakes the screen from the asleep overlay.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        analyticManager.validateSession()
        viewModel.awakeScreen()
        return super.dispatchTouchEvent(ev)
    }

    private fun fetchTheme() {
        val metrics = resources.displayMetrics
        // The theme is sized to the full display in pixels and drawn into the body's theme
        // container.
        themeManager.fetchTheme(metrics.widthPixels, metrics.heightPixels, body.themeContainerRelativeLayout)
    }

    // ThemeManager.EventListener

    override fun onStateChanged(state: ThemeManager.State) {
        // Stored first, since the updateDeviceConfigEventLiveData observer reads it.
        themeState = state
        when (state) {
            is ThemeManager.State.Error -> {
                // The message stays visible for ERROR_DISPLAY_SECONDS, 5 seconds, unless another
                // error replaces it.
                showError(state.message)
                // ThemeManager waits longer before each retry.
                fetchTheme()
            }
            is ThemeManager.State.Operational -> {
                // Reservations that arrived before the theme was running were not drawn.
                viewModel.calendarReservationsReceivedEventLiveData.value?.peekContent()?.let {
                    themeManager.handleReservationsUpdateEvent(it.reservations)
                }
                // Nor were the configuration's privacy and button settings: fetch it again for them.
                viewModel.syncDeviceConfig()
            }
            else -> Unit
        }
    }

    override fun onThemeReceived(themeModel: ThemeModel) {
        Timber.d("Theme received: %s", themeModel.themeMeta.name)
    }

    override fun onThemeDownloaded() {
        Timber.d("Theme downloaded")
    }

    override fun onSettingsClick() {
        // Replaces whatever the drawer showed, then opens it.
        showInDrawer(SettingsFragment.newInstance())
    }

    override fun onOpenReservationDrawerClick() {
        // The view model picks the mode and answers through bookingModeLiveData with the drawer,
        // the adjacent-remainder fragment or the map.
        viewModel.selectBookingMode()
    }

    override fun onEndReservationClick() {
        // The view model ends the event only through the end button; the minimize button only
        // dismisses.
        val dialog = Dialog(this)
        val dialogBinding = DialogEndCurrentEventBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        dialogBinding.endEventButton.setOnClickListener {
            viewModel.endCurrentEvent()
            dialog.dismiss()
        }
        dialogBinding.minimizeButton.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    override fun onGetHelp() {
        // The resources come back through roomResourceLiveData, which opens the issue selection
        // dialog.
        viewModel.requestRoomResources()
    }

    override fun onLaunchMap() {
        showMap()
    }

    override fun onReservationItemClick(event: EventListRecyclerAdapter.EventListItemClickedEvent) {
        // A null allowEventCancellation counts as false, so cancelling needs an explicit true.
        val allowCancelling = viewModel.requireDeviceSettings().eventBoard.allowEventCancellation == true
        showInDrawer(EventDetailFragment.newInstance(event.reservation, allowCancelling))
    }

    override fun onRecreateRequested() {
        // The new instance runs onCreate again, fetching the theme and syncing the config afresh.
        recreate()
    }

    // Fragment hosts

    override fun toggleDrawer(show: Boolean) {
        // The drawer is locked closed, which only stops user gestures; these calls still open and
        // close it at the end edge.
        if (show) {
            binding.drawerLayout.openDrawer(GravityCompat.END)
        } else {
            binding.drawerLayout.closeDrawer(GravityCompat.END)
        }
    }

    override fun onCreateReservationClick() {
        toggleDrawer(false)
    }

    override fun onBookAnotherRoomClick() {
        // Closes the drawer first; the view model's answer arrives through findRoomModeLiveData as
        // a room list dialog or the map.
        toggleDrawer(false)
        viewModel.checkFindRoomMode()
    }

    override fun onOtherRoomClick(roomInfo: RoomInfo, durationMin: Int) {
        (supportFragmentManager.findFragmentByTag(TAG_FIND_ROOM) as? DialogFragment)?.dismiss()
        // The reservations come back through otherRoomReservationsLiveData, which opens the
        // reservation drawer for that room and duration.
        viewModel.requestCalendarReservationsForRoom(roomInfo, durationMin)
    }

    override fun postServerError(errorEvent: EBSync.Event.ServerErrorEvent) {
        // Every server error is logged; only those flagged showToUser open the dialog.
        Timber.e(errorEvent.throwable, errorEvent.message)
        if (errorEvent.showToUser) showGenericErrorDialog()
    }

    override fun showSpinner(spinnerEvent: ShowSpinnerEvent) {
        // Worked cases: ShowSpinnerEvent(true) shows the overlay with the status layout hidden;
        // ShowSpinnerEvent("Loading") shows both and starts its timer; ShowSpinnerEvent(false,
        // "Loading") hides both.
        body.spinnerOverlayFrameLayout.isVisible = spinnerEvent.isShow
        val statusText = spinnerEvent.statusText
        if (spinnerEvent.isShow && statusText != null) {
            body.progressDialogLayout.setStatusText(statusText)
            body.progressDialogLayout.visibility = View.VISIBLE
            body.progressDialogLayout.startTimer()
        } else {
            body.progressDialogLayout.visibility = View.GONE
        }
    }

    override fun hideMap() {
        removeFragment(TAG_MAP)
    }

    override fun dismissAdjacentRemainderFragment() {
        removeFragment(TAG_ADJACENT_REMAINDER)
    }

    /**
     * A card dismissed by a tap is still running, so the next fetch waits a full polling interval.
     */
    override fun hideBroadcastFragment(scheduleFetch: Boolean) {
        removeFragment(TAG_BROADCAST)
        // Fetching restarts after BROADCAST_REFETCH_DELAY_SECONDS, which is 180 seconds.
        if (scheduleFetch) viewModel.restartBroadcastAutoUpdates(BROADCAST_REFETCH_DELAY_SECONDS)
    }

    override fun onIssueSelected(resource: RoomResource) {
        DescribeIssueFragment.newInstance(resource).show(supportFragmentManager, TAG_DESCRIBE_ISSUE)
    }

    /**
     * Task lock is handled by the settings fragment itself; the screen acts on the other items.
     */
    override fun onSettingsButtonPressed(menu: SettingsFragment.SettingsMenu) {
        when (menu) {
            SettingsFragment.SettingsMenu.REPORT_ISSUE -> {
                toggleDrawer(false)
                viewModel.requestRoomResources()
            }
            SettingsFragment.SettingsMenu.FIND_ROOM -> {
                toggleDrawer(false)
                viewModel.checkFindRoomMode()
            }
            else -> Unit
        }
    }

    /**
     * Presses on the settings container outside its menu need no action on this screen.
     */
    override fun onSettingsContainerPressed() { }

    // Views

    private fun showInDrawer(fragment: Fragment) {
        // replace keeps one fragment in the drawer frame; commit() must run before the activity
        // saves its state, unlike removeFragment's commitAllowingStateLoss.
        supportFragmentManager.beginTransaction().replace(binding.drawerFrame.id, fragment).commit()
        toggleDrawer(true)
    }

    private fun showReservationDrawer(roomInfo: RoomInfo?, durationMin: Int) {
        showInDrawer(ReservationDrawerFragment.newInstance(roomInfo, durationMin))
    }

    private fun showAdjacentRemainderFragment() {
        addFragment(body.fragmentContainer.id, AdjacentRemainderFragment.newInstance(), TAG_ADJACENT_REMAINDER)
    }

    private fun showMap() {
        addFragment(body.mapContainerFrameLayout.id, MapViewFragment.newInstance(), TAG_MAP)
    }

    private fun showBroadcastFragment(broadcast: Broadcast) {
        // replace lets a newer broadcast take the old card's place instead of stacking on it.
        supportFragmentManager.beginTransaction()
            .replace(body.broadcastContainerFrameLayout.id, BroadcastFragment.newInstance(broadcast), TAG_BROADCAST)
            .commit()
    }

    /**
     * Room.isLicensed() decides: an unknown or unlicensed room keeps the suspended view in front.
     */
    private fun updateSuspendedView(room: Room?) {
        if (room?.isLicensed() == true) {
            removeFragment(TAG_SUSPENDED)
        } else {
            addFragment(body.suspendedFrameLayout.id, SuspendedFragment.newInstance(), TAG_SUSPENDED)
        }
    }

    private fun addFragment(containerId: Int, fragment: Fragment, tag: String) {
        // The tag lookup stops a call from adding a second fragment of the same kind once the
        // first add has been executed.
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            supportFragmentManager.beginTransaction().add(containerId, fragment, tag).commit()
        }
    }

    private fun removeFragment(tag: String) {
        // Does nothing when no fragment has the tag; commitAllowingStateLoss lets observers remove
        // fragments even after the state has been saved.
        supportFragmentManager.findFragmentByTag(tag)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    private fun handleDeviceConfiguratorEvent(event: DeviceConfigurator.Event) {
        // For brightness, the window attributes must be assigned back to the window for the change
        // to take effect.
        when (event) {
            is DeviceConfigurator.Event.UpdateScreenBrightnessEvent ->
                window.attributes = window.attributes.apply { screenBrightness = event.brightness }
            is DeviceConfigurator.Event.UpdateAsleepOverlayEvent -> body.asleepOverlayFrameLayout.isVisible = event.show
            is DeviceConfigurator.Event.UpdateTaskLockEvent -> setTaskLock(event.inTaskLockMode)
        }
    }

    private fun setTaskLock(inTaskLockMode: Boolean) {
        // Without CAN_TASK_LOCK nothing happens. Otherwise only a change acts: wanting the lock
        // while unlocked starts lock task, wanting no lock while locked stops it, and a matching
        // state is left alone.
        if (!cosuConfig.getState(CosuConfig.DeviceState.CAN_TASK_LOCK)) return
        val isTaskLocked = cosuConfig.getState(CosuConfig.DeviceState.IS_TASK_LOCKED)
        if (inTaskLockMode && !isTaskLocked) {
            startLockTask()
        } else if (!inTaskLockMode && isTaskLocked) {
            stopLockTask()
        }
    }

    private fun updateWarningIndicators(showWarningIndicators: Boolean) {
        // Each icon shows only when indicators are enabled and its own condition holds:
        // connectivity for one, low battery for the other.
        body.noInternetFrameLayout.isVisible = showWarningIndicators && Heartbeat.getIsDisconnectedFromInternet(this)
        body.lowBatteryiconFrameLayout.isVisible = showWarningIndicators && Heartbeat.getIsBatteryLow(application)
    }

    private fun showError(message: String) {
        body.errorTextView.text = message
        body.errorTextView.visibility = View.VISIBLE
        // Disposing the previous timer means the text hides ERROR_DISPLAY_SECONDS after the latest
        // error: errors at 0 s and 3 s keep it visible until 8 s.
        errorDisposable?.dispose()
        // The timer counts on the computation scheduler and hides the view on the UI scheduler,
        // since views are touched only from the main thread.
        errorDisposable = Completable.timer(ERROR_DISPLAY_SECONDS, TimeUnit.SECONDS, schedulerProvider.computationScheduler)
            .observeOn(schedulerProvider.uiScheduler)
            .subscribe { body.errorTextView.visibility = View.GONE }
    }

    private fun showGenericErrorDialog() {
        val dialog = Dialog(this)
        val dialogBinding = DialogGenericErrorBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        // OK merely dismisses; the dialog has no other action.
        dialogBinding.okButton.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Clears the stored credentials and returns to the pin screen.
     */
    private fun logout() {
        // Without this check, a second logout from either auth source while this activity is
        // already finishing would start another pin screen.
        if (isFinishing) return
        viewModel.logout()
        val intent = Intent(this, AuthenticationActivity::class.java)
        // CLEAR_TOP: if an AuthenticationActivity is already in the task, the activities above it
        // are closed and it comes to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
        finish()
    }

    private fun hideSystemUI() {
        // setFlags with the same value as mask sets both flags and leaves the window's other flags
        // untouched; KEEP_SCREEN_ON keeps the display on.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )

        // IMMERSIVE_STICKY lets a swipe show the bars briefly, after which they hide again on
        // their own.
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

    companion object {
        /**
         * Each fragment tag must be unique, since addFragment and removeFragment find fragments
         * only by tag.
         */
        private const val TAG = "MainEventActivity"
        private const val TAG_CHECK_IN = "CheckInFragment"
        private const val TAG_ADJACENT_REMAINDER = "AdjacentRemainderFragment"
        private const val TAG_MAP = "MapViewFragment"
        private const val TAG_BROADCAST = "BroadcastFragment"
        private const val TAG_SUSPENDED = "SuspendedFragment"
        private const val TAG_FIND_ROOM = "FindRoomFragment"
        private const val TAG_SELECT_ISSUE = "SelectIssueFragment"
        private const val TAG_DESCRIBE_ISSUE = "DescribeIssueFragment"
        // The hour picker's own default length.
        private const val DEFAULT_RESERVATION_MINUTES = 30
        /**
         * Passed as seconds to restartBroadcastAutoUpdates: 180 seconds is three minutes.
         */
        private const val BROADCAST_REFETCH_DELAY_SECONDS = 180L
        /**
         * How long showError leaves its text on screen.
         */
        private const val ERROR_DISPLAY_SECONDS = 5L
    }
}
