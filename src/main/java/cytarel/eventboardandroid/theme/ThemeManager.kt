/*
 * Loads a downloaded theme into a view container and keeps its views in step with room,
 * reservation, clock and device-setting events. Every request and incoming event is wrapped as a
 * Signal and pushed into one subject, which turns each into a Completable and runs them one after
 * another on the main thread, so view changes never interleave. A FetchTheme signal requests the
 * theme model and, on success, queues an InstallTheme signal that resets files, downloads and
 * unzips the archive, builds views and moves State to Operational. Event signals act only in the
 * Operational state, using the GeneratedTheme it carries plus view lists cached during
 * initialization.
 */
package cytarel.eventboardandroid.theme

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.adapters.EventListRecyclerAdapter
import cytarel.eventboardandroid.adapters.EventParticipantRecyclerAdapter
import cytarel.eventboardandroid.device.DeviceManager
import cytarel.eventboardandroid.domain.Reservation
import cytarel.eventboardandroid.helpers.FileZipper
import cytarel.eventboardandroid.helpers.TimeFormatter
import cytarel.eventboardandroid.models.themeModels.ThemeElement
import cytarel.eventboardandroid.models.themeModels.ThemeModel
import cytarel.eventboardandroid.models.themeModels.Variable
import cytarel.eventboardandroid.repository.RoomRepository
import cytarel.eventboardandroid.rx.subscribeWithRetry
import cytarel.eventboardandroid.sync.AuthDeviceAPI
import cytarel.eventboardandroid.sync.CalendarSyncer
import cytarel.eventboardandroid.sync.DeviceAPI
import cytarel.eventboardandroid.sync.DeviceConfigurator
import cytarel.eventboardandroid.sync.EBSync
import cytarel.eventboardandroid.utilities.GlobalErrorChannel
import cytarel.eventboardandroid.utilities.htmlAsSpannableWithSyntheticLineBreaks
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.pow
import okio.buffer
import okio.sink
import retrofit2.Response
import timber.log.Timber
import okhttp3.ResponseBody

/**
 * Created through injection; its init block subscribes to the sync event streams at once, so an
 * instance relays events from construction until dispose is called.
 */
class ThemeManager @Inject constructor(
    private val context: Context,
    private val fontBuilder: FontBuilder,
    private val ebSync: EBSync,
    private val calendarSyncer: CalendarSyncer,
    private val deviceManager: DeviceManager,
    private val deviceAPI: DeviceAPI,
    private val authDeviceAPI: AuthDeviceAPI,
    private val globalErrorChannel: GlobalErrorChannel,
    private val roomRepository: RoomRepository
) {

    /**
     * Single entry point for all work; serialized so onNext calls arriving from sync threads and
     * from the UI are delivered one at a time to the concatMapCompletable consumer set up in init.
     */
    private val pipelinePublishSubject: Subject<Signal> = PublishSubject.create<Signal>().toSerialized()

    /**
     * Receives state changes and user actions; when it is null every callback is simply skipped.
     */
    var eventListener: EventListener? = null

    private var _state: State = State.None
    /**
     * Every assignment, even of an equal value, is reported to eventListener, so listeners see
     * each transition including repeated Error states.
     */
    private var state: State get() = _state; set(state) {
        _state = state
        eventListener?.onStateChanged(state)
    }

    /**
     * Collects only the views whose alpha was exactly 0 at initialization, which are hidden and
     * made unclickable there.
     */
    private var allThemeViews: MutableList<ThemeElement> = ArrayList()

    //lists map directly into themeViews
    private var newReservationButtons: List<ThemeElement>? = null
    private var endReservationButtons: List<ThemeElement>? = null
    private var menuButtons: List<ThemeElement>? = null
    private var mapButtons: List<ThemeElement>? = null
    private var getHelpButtons: List<ThemeElement>? = null

    /**
     * Headers come in pairs, two per event list: list i uses index 2i as the shown header and 2i+1
     * as the hidden one, so this list must hold at least twice as many entries as there are event
     * lists.
     */
    internal var stickyHeaders: List<RelativeLayout>? = null
    internal var eventLists: List<ThemeElement>? = null
    /**
     * Rebuilt on each reservation or device-config update; position i must match eventLists[i],
     * because adapters are attached to lists by index.
     */
    private var eventListAdapters: MutableList<EventListRecyclerAdapter> = ArrayList()

    private var participantLists: List<ThemeElement>? = null
    /**
     * Lines up by index with participantLists, one adapter per raw view of type
     * event_participants.
     */
    private var participantRecyclerAdapters: MutableList<EventParticipantRecyclerAdapter> = ArrayList()

    //arrays which must be maintained so views with similar properties (e.g. multiple timeRoom views) can all be updated at once.
    private var timeViews: Map<TextView, String>? = null
    /**
     * Like timeViews, these maps pair each text view with its date-format pattern; onUpdateClock
     * rewrites all of them on every clock event.
     */
    private var dateViews: Map<TextView, String>? = null
    private var dateTimeViews: Map<TextView, String>? = null
    private var eventTitleViews: List<ThemeElement>? = null
    /**
     * Keys are the views that show the current reservation's time range; values hold start and end
     * patterns plus a connector, looked up by refreshLatestEventTime.
     */
    private var eventTimeViews: Map<TextView, ThemeEngine.TimeFormatSettings>? = null
    private var eventDescriptionViews: List<ThemeElement>? = null
    private var calendarNameViews: List<TextView>? = null
    private var calendarDescriptionViews: List<TextView>? = null

    /**
     * follow and isLocked are set back to null and false whenever onCalendarReservationsReceived
     * rebuilds the event lists.
     */
    var follow: EventListRecyclerAdapter.EventRowItem? = null
    var isLocked = false

    /**
     * Retry timer started by setCustomImages when a new image URL appears; null means none is
     * pending, and startCustomImageTimer creates at most one at a time.
     */
    internal var customImageTimer: CountDownTimer? = null
    /**
     * Compared against the URL looked up for a variable: a different URL restarts loading, an
     * equal one cancels the retry timer.
     */
    internal var loadedCustomImageURL: String = ""
    internal var customImageLoaded = false

    /**
     * Last military-time setting seen by onUpdateClock; null until the first clock tick, so that
     * first tick always refreshes event times.
     */
    private var latestIsUsingMilitaryTime: Boolean? = null
    /**
     * Kept so event time views can be redrawn with a new time format without waiting for the next
     * reservation event.
     */
    private var latestReservationTime: LatestReservationTime? = null
    data class LatestReservationTime(val isAllDay: Boolean, val startsAt: Long, val endsAt: Long)

    /**
     * Counts theme fetch attempts since the last successful installation; it drives the fetch
     * delay and is reset to 0 only in the install success step.
     */
    private var themeFetchRetries = 0

    /**
     * Mirrored into calendarSyncer on every write, so both objects agree on whether theme views
     * exist.
     */
    var themeLoaded: Boolean = false
    set(value) {
        field = value
        calendarSyncer.themeLoaded = value
    }

    /**
     * Forwards event-list row clicks to eventListener; this one instance is handed to every event
     * list adapter this class creates.
     */
    private val reservationClickListener = object : EventListRecyclerAdapter.ReservationItemClickListener {
        override fun onReservationItemClick(event: EventListRecyclerAdapter.EventListItemClickedEvent) {
            eventListener?.onReservationItemClick(event)
        }
    }

    /**
     * Holds the three subscriptions made in init; dispose clears them.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Root folder for theme archives under the app's files directory; created in init if missing.
     */
    private val themeDir: File

    private val themeZipFileLocation: String
        get() {
            return themeDir.toString() + File.separator
        }

    /**
     * The archive is named after the theme with a .zip suffix inside themeDir; the same path is
     * deleted before each install and written after the download.
     */
    private fun getThemeFullFilePath(zipFileName: String): String {
        return "$themeZipFileLocation/$zipFileName.zip"
    }

    /**
     * Folder inside themeDir that initializeViews reads the theme from; clearDownloadedThemeFiles
     * keeps it because it skips directories, and the reset step recreates it empty.
     */
    private val themeUnzipDirectory: String
        get() = (context.filesDir.toString() + File.separator
                + THEME_FOLDER + File.separator
                + "unzipped_theme")

    /**
     * Subscribes the signal pipeline first, then relays EBSync and CalendarSyncer events into it,
     * so those events reach the view code only through the same ordered queue.
     */
    init {
        // concatMapCompletable waits for each signal's Completable to finish before starting the
        // next, so an InstallTheme queued during a fetch runs only after that fetch completes.
        compositeDisposable.add(pipelinePublishSubject
            .observeOn(AndroidSchedulers.mainThread())
            .concatMapCompletable(this::handleSignal)
            .subscribe())

        // EBSync events are only wrapped and queued here, never applied to views on the emitting
        // thread.
        compositeDisposable.add(ebSync.eventObservable
            .doOnNext(this::handleEBSyncEvent)
            .subscribeWithRetry())

        compositeDisposable.add(calendarSyncer.eventObservable
            .doOnNext(this::handleCalendarSyncerEvent)
            .subscribeWithRetry())

        // mkdir creates a single level, relying on filesDir already existing.
        themeDir = File(context.filesDir.toString() + File.separator + THEME_FOLDER)
        if (!themeDir.exists()) {
            themeDir.mkdir()
        }
    }

    /**
     * Maps one signal to the Completable that performs it. The trailing doOnError logs and
     * onErrorComplete swallows any failure, which keeps concatMapCompletable alive: one failing
     * signal cannot end the pipeline and later signals still run.
     */
    private fun handleSignal(signal: Signal) = when(signal) {
        is Signal.FetchTheme -> Single.fromCallable {
            // A null themeIdentifier throws here; the error reaches the doOnError below and the
            // state becomes Error.
            ebSync.eventBoard.themeIdentifier!!
        }.flatMapCompletable { themeIdentifier -> fetchThemeCompletable(signal, themeIdentifier) }
         .doOnError { ex ->
             val errorMessage = "Theme fetching error occurred\nMessage: ${ex.message}\nStackTrace:\n${ex.createDisplayStackTrace()}"
             // This handler covers the delayed request and onThemeModelReceived as well, since
             // both run inside fetchThemeCompletable's chain.
             state = State.Error(errorMessage)
         }

        is Signal.CalendarSyncerEventWrapper -> createHandleCalendarSyncerEventSignalCompletable(signal)
        is Signal.DeviceConfiguratorEventWrapper -> createHandleDeviceConfiguratorEventSignalCompletable(signal)
        is Signal.ReservationsUpdate -> createReservationsUpdateSignalCompletable(signal)
        is Signal.EbSyncEventWrapper -> createHandleEbSyncEventSignalCompletable(signal)

        is Signal.InstallTheme -> Completable
            .fromAction { state = State.ThemeInstallation }
            .andThen(createResetThemeFilesCompletable(signal))
            .andThen(deviceAPI.requestThemeByUrl(signal.androidThemeFile)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { ex ->
                    val errorMessage = "Theme downloading error occurred\nMessage: ${ex.message}\nStackTrace:${ex.createDisplayStackTrace()}"
                    // Each stage of the install chain has its own doOnError, so the Error message
                    // names the failing stage; the error still propagates and skips every later
                    // stage, including onThemeDownloaded and initializeViews.
                    state = State.Error(errorMessage)
                }
                .observeOn(Schedulers.io())
                .flatMapCompletable { response -> createUnzipThemeCompletable(signal, response) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { ex ->
                    val errorMessage = "Theme unpacking error occurred\nMessage: ${ex.message}\nStackTrace:\n${ex.createDisplayStackTrace()}"
                    // Unzipping ran on the io scheduler; the chain is switched back to the main
                    // thread before this handler touches state.
                    state = State.Error(errorMessage)
                })
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { eventListener?.onThemeDownloaded() }
            .andThen(Single.fromCallable {
                // View creation runs on the main thread and only after download and unzip
                // completed; the result carries the GeneratedTheme stored in the Operational
                // state.
                initializeViews(
                    signal.screenWidth,
                    signal.screenHeight,
                    File(themeUnzipDirectory),
                    signal.container,
                    signal.themeIdentifier,
                    signal.variables
                )
            }.doOnError { ex ->
                val errorMessage = "Theme Views initialization error occurred\nMessage: ${ex.message}\nStackTrace:\n${ex.createDisplayStackTrace()}"
                state = State.Error(errorMessage)
            })
            .doOnSuccess { result ->
                themeFetchRetries = 0
                // Reaching Operational is the only place the fetch retry counter is cleared, so
                // the next fetch starts again without delay.
                state = State.Operational(signal.themeIdentifier, result.generatedTheme, signal.variables)
            }
            .ignoreElement()
    }.doOnError { ex -> Timber.e(ex) }
     .onErrorComplete()

    /**
     * Decides whether a FetchTheme needs a network request. In Operational state nothing is
     * requested: a changed identifier clears the cached views and asks the listener to recreate
     * the screen, and the same identifier just reapplies custom images. Otherwise it waits, sets
     * ThemeFetching, requests the model and hands it to onThemeModelReceived.
     */
    private fun fetchThemeCompletable(signal: Signal.FetchTheme, themeIdentifier: String) : Completable {

        //only fetch the theme if the state is not operational: the theme has not yet been fetched
        val currentState = state
        if(currentState is State.Operational) {
            // Only the cached references are cleared here; state stays Operational with the old
            // identifier.
            if(themeIdentifier != currentState.themeIdentifier) {
                clear()
                eventListener?.onRecreateRequested()
            } else {
                // Variables are null when the model had none, in which case custom images are left
                // alone.
                currentState.variables?.also { variables ->
                    setCustomImages(currentState.generatedTheme, themeIdentifier, variables)
                }
            }
            return Completable.complete()
        }

        // delay grows with the square of the retry count
        val delay = themeFetchRetries.toDouble().pow(2).toLong()
        // The counter grows before the request runs, so consecutive fetches without a successful
        // install wait 0, 1, 4, then 9 seconds.
        themeFetchRetries++

        return Single
            .timer(delay, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { state = State.ThemeFetching }
            .flatMap { authDeviceAPI.requestTheme(themeIdentifier) }
            .doOnError { ex ->
                val errorData = GlobalErrorChannel.ErrorData(
                    context.getString(R.string.error_request_theme),
                    ex
                )
                // The failure is reported globally and still propagates to handleSignal's
                // FetchTheme error handler, which sets the Error state.
                globalErrorChannel.postError(errorData)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { result -> onThemeModelReceived(signal, themeIdentifier, result) }
            .ignoreElement()
    }

    /**
     * Rejects models without an Android theme file by entering Error; otherwise notifies the
     * listener and queues InstallTheme with the layout parameters from the original FetchTheme.
     * The queued signal runs only after the current fetch Completable completes.
     */
    private fun onThemeModelReceived(signal: Signal.FetchTheme, themeIdentifier: String, themeModel: ThemeModel) {
        Timber.d("New Theme Received")
        val androidThemeLink = themeModel.themeMeta.androidThemeFile
        if(androidThemeLink.isNullOrEmpty()) {
            val errorMessage = "Android theme variant is not available"
            state = State.Error(errorMessage)
            return
        }
        eventListener?.onThemeReceived(themeModel)
        pipelinePublishSubject.onNext(Signal.InstallTheme(
            signal.screenWidth,
            signal.screenHeight,
            signal.container,
            themeIdentifier,
            themeModel.themeMeta.name,
            androidThemeLink,
            themeModel.themeMeta.variables
        ))
    }

    /**
     * Writes the response body to the archive path, then unzips it. When the body is null the sink
     * still creates the file, so an empty archive is passed on to FileZipper.unzip.
     */
    private fun createUnzipThemeCompletable(signal: Signal.InstallTheme, response: Response<ResponseBody>) : Completable {
        return Completable.fromAction {

            //write the downloaded theme zip into the theme folder
            val theme = File(themeZipFileLocation)
            // mkdir does nothing when the theme folder already exists.
            theme.mkdir()
            val fullPath = getThemeFullFilePath(signal.themeName)
            val themeFile = File(fullPath)
            // use closes the buffered sink even when writing throws, and a normal close flushes
            // the buffered bytes.
            themeFile.sink().buffer().use { fileSink ->
                response.body()?.also { body ->
                    fileSink.writeAll(body.source())
                }
            }

            //unzip the downloaded theme
            FileZipper.unzip(context, themeFile)
        }
    }

    /**
     * Runs on the main thread before the download, so each install starts from an empty unzip
     * folder and without the previous archive of the same name.
     */
    private fun createResetThemeFilesCompletable(signal: Signal.InstallTheme) : Completable {
        return Completable.fromAction {
            val fullPath = getThemeFullFilePath(signal.themeName)

            //clear out downloaded themes that don't match
            clearDownloadedThemeFiles(signal.themeName)

            //delete old zip file and folder
            val themeZip = File(fullPath)
            val theme = File(themeUnzipDirectory)
            // Both the old archive and the unzipped folder go; deleteRecursively removes the
            // previous theme's assets, which is why the folder is recreated below.
            themeZip.delete()
            theme.deleteRecursively()

            //make a new folder to put the unzipped theme in
            if (!theme.exists()) {
                theme.mkdir()
            }
        }
    }

    /**
     * Calendar events are dropped with a debug log unless a theme is Operational; otherwise each
     * event type goes to its own handler, with the current GeneratedTheme where every theme view
     * must change.
     */
    private fun createHandleCalendarSyncerEventSignalCompletable(signal: Signal.CalendarSyncerEventWrapper) = Completable.fromAction {
        val currentState = state
        if(currentState !is State.Operational) {
            Timber.d("Signal $signal delivered to the invalid state: $currentState")
            return@fromAction
        }
        when(val event = signal.event) {
            is CalendarSyncer.Event.BecomeOccupiedEvent -> onBecomeOccupied(event, currentState.generatedTheme)
            is CalendarSyncer.Event.BecomeVacantEvent -> onBecomeVacant(currentState.generatedTheme)
            is CalendarSyncer.Event.RefreshReservationEvent -> onRefreshEventReceived(event)
            is CalendarSyncer.Event.UpdateClockEvent -> onUpdateClock(event)
        }
    }

    /**
     * Same Operational guard as the calendar handler; device settings only touch the cached view
     * lists and adapters.
     */
    private fun createHandleDeviceConfiguratorEventSignalCompletable(signal: Signal.DeviceConfiguratorEventWrapper) = Completable.fromAction {
        val currentState = state
        if(currentState !is State.Operational) {
            Timber.d("Signal $signal delivered to the invalid state: $currentState")
            return@fromAction
        }
        when(val event = signal.event) {
            is DeviceConfigurator.Event.UpdateRoomInfoEvent -> onUpdateRoomName(event)
            is DeviceConfigurator.Event.UpdateSetAllowReservationsEvent -> onUpdateSetAllowReservations(event)
            is DeviceConfigurator.Event.UpdateSetAllowEndEarlyEvent -> onUpdateSetAllowEndEarly(event)
            is DeviceConfigurator.Event.UpdateTitlePrivacyEvent -> onUpdateTitlePrivacy()
            is DeviceConfigurator.Event.UpdateDescriptionPrivacyEvent -> onUpdateDescriptionPrivacy(event)
            is DeviceConfigurator.Event.UpdateParticipantPrivacyEvent -> onUpdateParticipantPrivacy(event)
        }
    }

    /**
     * Only DeviceConfigReceivedEvent is handled; the when lists no other EBSync event type.
     */
    private fun createHandleEbSyncEventSignalCompletable(signal: Signal.EbSyncEventWrapper) = Completable.fromAction {
        val currentState = state
        if(currentState !is State.Operational) {
            Timber.d("Signal $signal delivered to the invalid state: $currentState")
            return@fromAction
        }
        when(signal.event) {
            is EBSync.Event.DeviceConfigReceivedEvent -> onUpdateDeviceConfig(currentState.generatedTheme)
        }
    }

    /**
     * Reservation updates that arrive before the theme is Operational are dropped, not kept for
     * later.
     */
    private fun createReservationsUpdateSignalCompletable(signal: Signal.ReservationsUpdate) = Completable.fromAction {
        val currentState = state
        if(currentState !is State.Operational) {
            Timber.d("Signal $signal delivered to the invalid state: $currentState")
            return@fromAction
        }
        onCalendarReservationsReceived(signal.reservations, currentState.generatedTheme)
    }

    //handleXEvent functions called by ebsync, calendar syncer, view callbacks.
    private fun handleCalendarSyncerEvent(event: CalendarSyncer.Event) {
        // Called from the CalendarSyncer subscription in init; queuing instead of handling moves
        // the work onto the main thread in order.
        pipelinePublishSubject.onNext(Signal.CalendarSyncerEventWrapper(event))
    }

    /**
     * Public entry for device setting changes; it may be called from any thread because the
     * subject is serialized.
     */
    fun handleDeviceConfiguratorEvent(event: DeviceConfigurator.Event) {
        pipelinePublishSubject.onNext(Signal.DeviceConfiguratorEventWrapper(event))
    }

    fun handleReservationsUpdateEvent(reservations: List<Reservation>) {
        pipelinePublishSubject.onNext(Signal.ReservationsUpdate(reservations))
    }

    private fun handleEBSyncEvent(event: EBSync.Event) {
        pipelinePublishSubject.onNext(Signal.EbSyncEventWrapper(event))
    }

    /**
     * Matching is a substring test: with fileName Lobby, the files Lobby.zip and Lobby_old.zip are
     * kept while Other.zip is deleted.
     */
    private fun clearDownloadedThemeFiles(fileName: String) {

        //iterate through theme directory and remove any files that don't match the theme name (directories are kept)
        themeDir.listFiles()?.forEach {
            //keep the unzipped theme & assets folder
            if(!it.isDirectory) {
                val nameMatches = it.name.contains(fileName)
                if(!nameMatches) it.delete()
            }
        }
    }

    /**
     * Starts the fetch cycle; the container and screen size travel with the signal until
     * initializeViews uses them.
     */
    fun fetchTheme(screenWidth: Int, screenHeight: Int, container: ViewGroup) {
        Timber.d("downloadTheme() called with: screenWidth = %s, screenHeight = %s, container = %s)", screenWidth, screenHeight, container)
        pipelinePublishSubject.onNext(Signal.FetchTheme(screenWidth, screenHeight, container))
    }

    //generate views, hook up views and themes to adapters, etc
    private fun initializeViews(
        screenWidth: Int,
        screenHeight: Int,
        themeDir: File,
        themeContainer: ViewGroup,
        themeIdentifier: String,
        variables: List<Variable>?
    ) : InitializeViewsResult {

        // Clearing first drops references to a previous theme so adapters and view lists do not
        // mix old and new entries.
        clear()
        val theme = ThemeEngine.generateViews(context, screenWidth, screenHeight, fontBuilder, themeDir)

        // Every generated view is added to the container; those with alpha exactly 0 are first
        // made GONE and unclickable and remembered in allThemeViews.
        theme.views.keys.forEach { element ->
            if(element.view.alpha == 0.0f) {
                element.view.isClickable = false
                element.view.visibility = View.GONE
                allThemeViews.add(element)
            }

            themeContainer.addView(element.view)
        }

        // Each button kind below follows one pattern: visibility follows isEnabled, the click
        // handler acts only if alpha is above 0 at tap time, clickability is off for fully
        // transparent buttons, and a content description is set for accessibility.
        if (theme.newReservationButtons.isNotEmpty()) {
            Timber.d("hooking up open reservation buttons")
            newReservationButtons = theme.newReservationButtons
            theme.newReservationButtons.forEach { element ->
                element.view.visibility = if (element.isEnabled) View.VISIBLE else View.GONE
                element.view.setOnClickListener { view ->
                    if(view.alpha > 0) {
                        eventListener?.onOpenReservationDrawerClick()
                    }
                }
                element.view.isClickable = element.view.alpha != 0f
                element.view.contentDescription = context.getString(R.string.accessibility_create_reservation)
            }
        }

        if (theme.menuButtons.isNotEmpty()) {
            Timber.d("hooking up menu buttons")
            menuButtons = theme.menuButtons
            theme.menuButtons.forEach { element ->
                element.view.visibility = if (element.isEnabled) View.VISIBLE else View.GONE
                element.view.setOnClickListener { view ->
                    if(view.alpha > 0) {
                        eventListener?.onSettingsClick()
                    }
                }
                element.view.isClickable = element.view.alpha != 0f
                element.view.contentDescription = context.getString(R.string.accessibility_open_menu)
            }
        }

        if (theme.endReservationButtons.isNotEmpty()) {
            Timber.d("hooking up end event buttons")
            endReservationButtons = theme.endReservationButtons
            theme.endReservationButtons.forEach { element ->
                element.view.visibility = if (element.isEnabled) View.VISIBLE else View.GONE
                element.view.setOnClickListener { view ->
                    if(view.alpha > 0) {
                        eventListener?.onEndReservationClick()
                    }
                }
                element.view.isClickable = element.view.alpha != 0f
                element.view.contentDescription = context.getString(R.string.accessibility_end_reservation)
            }
        }

        // Map buttons ignore the theme's isEnabled and take the flag from roomRepository instead,
        // writing it into isEnabled as well.
        if (theme.mapButtons.isNotEmpty()) {
            Timber.d("hooking up map buttons")
            mapButtons = theme.mapButtons
            theme.mapButtons.forEach { element ->
                element.isEnabled = roomRepository.isMapsEnabled()
                element.view.visibility = if (roomRepository.isMapsEnabled()) View.VISIBLE else View.GONE
                element.view.invalidate()
                element.view.setOnClickListener { view ->
                    if(view.alpha > 0) {
                        eventListener?.onLaunchMap()
                    }
                }
                element.view.isClickable = element.view.alpha != 0f
                element.view.contentDescription = context.getString(R.string.accessibility_open_map)
            }
        }

        if (theme.getHelpButtons.isNotEmpty()) {
            Timber.d("hooking up get help buttons")
            getHelpButtons = theme.getHelpButtons
            theme.getHelpButtons.forEach { element ->
                element.view.visibility = if (element.isEnabled) View.VISIBLE else View.GONE
                element.view.setOnClickListener { view ->
                    if(view.alpha > 0) {
                        eventListener?.onGetHelp()
                    }
                }
                element.view.isClickable = element.view.alpha != 0f
                element.view.contentDescription = context.getString(R.string.accessibility_report_issue)
            }
        }

        // Stored before the event lists so the scroll listeners created below can reach the
        // headers through this manager.
        stickyHeaders = theme.stickyHeaders
        if (theme.eventLists.isNotEmpty()) {
            Timber.d("hooking up event lists")
            // Adapters are made in the order event_list entries appear in rawTheme.views, and the
            // loop below pairs them with theme.eventLists by index, so both orders must match.
            // Each adapter starts with null reservations until a ReservationsUpdate arrives.
            requireNotNull(theme.rawTheme).also { rawTheme ->

                for (i in 0 until rawTheme.views.size) {
                    if (rawTheme.views[i].type == "event_list") {
                        // For the n-th adapter the header index is (n+1)*2-2, which is 2n: the
                        // first list gets header 0, the second header 2.
                        eventListAdapters.add(EventListRecyclerAdapter(
                            context,
                            null,
                            rawTheme.views[i],
                            theme.pathToUnzippedTheme,
                            theme.stickyHeaders!![((eventListAdapters.size + 1) * 2 - 2)],
                            reservationClickListener,
                            deviceManager.isUsingMilitaryTime,
                            fontBuilder
                        ))
                    }
                }

                // Each RecyclerView gets a vertical LinearLayoutManager, its adapter, and a
                // ThemeManagerScrollListener holding the list collection, its index, the header
                // list and this manager.
                eventLists = theme.eventLists.apply {
                    for (i in 0 until size) {
                        (this[i].view as RecyclerView).layoutManager = LinearLayoutManager(context)
                        (this[i].view as RecyclerView).adapter = eventListAdapters[i]
                        (this[i].view as RecyclerView).addOnScrollListener(ThemeManagerScrollListener(this, i, this@ThemeManager.stickyHeaders!!, this@ThemeManager))
                    }
                }
            }
        }

        if (theme.eventParticipants.isNotEmpty()) {
            Timber.d("hooking up participant lists")
            requireNotNull(theme.rawTheme).also { rawTheme ->

                for (i in 0 until rawTheme.views.size) {
                    // Participant adapters start with an empty list and are filled on occupied or
                    // refresh events.
                    if (rawTheme.views[i].type == "event_participants") {
                        participantRecyclerAdapters.add(EventParticipantRecyclerAdapter(
                            ArrayList(),
                            rawTheme.views[i]))
                    }
                }

                participantLists = theme.eventParticipants.apply {
                    for (i in 0 until size) {
                        (this[i].view as RecyclerView).layoutManager = LinearLayoutManager(context)
                        (this[i].view as RecyclerView).adapter = participantRecyclerAdapters[i]
                    }
                }

            }
        }

        //save the text and event views so they can be updated
        Timber.d("Hook up time views")
        // The assignments below only keep references; no text is written until clock or
        // reservation events arrive.
        timeViews = theme.timeViews

        Timber.d("Hook up date views")
        dateViews = theme.dateViews

        Timber.d("Hook up datetime views")
        dateTimeViews = theme.dateTimeViews

        Timber.d("Hook up event title views")
        eventTitleViews = theme.eventTitleViews

        Timber.d("Hook up event times")
        eventTimeViews = theme.eventTimeViews

        Timber.d("Hook up event descriptions")
        eventDescriptionViews = theme.eventDescriptionViews

        Timber.d("Hook up room names")
        calendarNameViews = theme.calendarNameViews

        Timber.d("Hook up room descriptions")
        calendarDescriptionViews = theme.calendarDescriptionViews

        // Custom images are applied only when both the server variables model and the theme's
        // variables exist.
        if (ebSync.eventBoard.themeVariablesModel != null) {
            Timber.d("hooking up custom images")
            variables?.also { setCustomImages(theme, themeIdentifier, it) }
            Timber.d("finished hooking up custom images")
        }
        // Setting this also updates calendarSyncer through the property setter.
        themeLoaded = true

        return InitializeViewsResult(theme)
    }

    data class InitializeViewsResult(val generatedTheme: GeneratedTheme)

    /**
     * Walks every variable view of the theme and, for each variable whose slug equals the view's
     * key, looks up the image URL for this theme. A missing or empty URL clears the image. A URL
     * different from loadedCustomImageURL resets the loaded flags and starts the retry timer,
     * which calls this method again; the same URL cancels the timer. Glide is asked to load the
     * image while customImageLoaded is false.
     */
    fun setCustomImages(generatedTheme: GeneratedTheme, themeIdentifier: String, variables: List<Variable>) {
        generatedTheme.variableViews.forEach { (key, value) ->
            variables.forEach { variable ->
                if (key == variable.slug) {
                    val imageURL = getCustomImageURL(themeIdentifier, variable.slug)
                    if (imageURL == null || imageURL.isNullOrEmpty()) {
                        value.setImageDrawable(null)
                    } else {
                        if (imageURL != loadedCustomImageURL) {
                            customImageLoaded = false
                            loadedCustomImageURL = ""
                            startCustomImageTimer(generatedTheme, themeIdentifier, variables)
                        } else {
                            customImageTimer?.cancel()
                            customImageTimer = null
                        }

                        if (!customImageLoaded) {
                            Glide.with(value).load(imageURL)
                                .listener(ThemeManagerCustomImageListener(value, this, imageURL))
                                .into(value)
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up themeVariablesModel by the lower-cased theme identifier, then the entry whose key
     * equals the variable name, and returns its value; the return inside the lambdas leaves the
     * whole function. A missing model, theme entry or key falls through to null.
     */
    private fun getCustomImageURL(themeIdentifier: String, variableName: String): String? {
        ebSync.eventBoard.themeVariablesModel?.also { themeVariablesModel ->
            themeVariablesModel[themeIdentifier.lowercase()]?.also { variables ->
                variables.find { it.key == variableName }?.also { matchingVariable ->
                    return matchingVariable.value
                }
            }
        }
        return null
    }

    /**
     * Creates a timer only if none is pending: 25 seconds long with a tick every 5 seconds, each
     * tick rerunning setCustomImages with the same arguments. When it finishes the field is nulled
     * so a later URL change can start a new one.
     */
    private fun startCustomImageTimer(themeData: GeneratedTheme, themeIdentifier: String, variables: List<Variable>) {
        if (customImageTimer == null) {
            customImageTimer = object : CountDownTimer(25000L, 5000) {
                override fun onTick(millisUntilFinished: Long) {
                    setCustomImages(themeData, themeIdentifier, variables)
                }

                override fun onFinish() {
                    customImageTimer = null
                }
            }.start()
        }
    }

    /**
     * Drops the cached views, lists and adapters and marks the theme unloaded, also in
     * calendarSyncer. State, the custom image timer and the views already added to the container
     * are left as they are.
     */
    fun clear() {
        Timber.d("clearing views")

        allThemeViews = ArrayList()

        newReservationButtons = null
        menuButtons = null
        endReservationButtons = null

        eventLists = null
        eventListAdapters = ArrayList()
        stickyHeaders = null

        timeViews = null
        dateViews = null
        dateTimeViews = null
        eventTitleViews = null
        eventTimeViews = null
        eventDescriptionViews = null

        participantLists = null
        participantRecyclerAdapters = ArrayList()

        calendarNameViews = null
        calendarDescriptionViews = null

        themeLoaded = false
    }

    /**
     * Stops further ticks; the timer reference stays set.
     */
    fun cancelTimer() {
        customImageTimer?.cancel()
    }

    /**
     * After clearing, queued signals and sync events are no longer handled, because these
     * subscriptions are only created in init.
     */
    fun dispose() {
        compositeDisposable.clear()
    }

    /**
     * Rebuilds one adapter per event_list raw view from the filtered reservations, reattaches them
     * to the lists by index and resets each list's header pair. The filter uses
     * isShowFutureEvents, which must be non-null, and a three-day horizon.
     */
    private fun onCalendarReservationsReceived(reservations: List<Reservation>, generatedTheme: GeneratedTheme) {
        Timber.d("Calendar Reservation Received")

        eventListAdapters.clear()

        if (generatedTheme.eventLists.isNotEmpty()) {

            for (i in generatedTheme.rawTheme.views.indices) {
                if (generatedTheme.rawTheme.views[i].type == "event_list") {

                    val refinedReservations = getFutureReservations(reservations, ebSync.eventBoard.isShowFutureEvents!!, DAYS_IN_FUTURE_TO_SHOW_IN_EVENT_LIST)
                    eventListAdapters.add(EventListRecyclerAdapter(
                        context,
                        refinedReservations,
                        generatedTheme.rawTheme.views[i],
                        generatedTheme.pathToUnzippedTheme,
                        requireNotNull(stickyHeaders)[((eventListAdapters.size + 1) * 2 - 2)],
                        reservationClickListener,
                        deviceManager.isUsingMilitaryTime,
                        fontBuilder
                    ))

                }
            }
        }

        eventLists?.forEachIndexed { i, element ->
            (element.view as RecyclerView).adapter = eventListAdapters[i]
        }

        // For list i, header 2i is shown opaque and header 2i+1 is hidden, both moved to the
        // list's vertical translation, so each list starts with its first header on top. Example:
        // the second list uses headers 2 and 3.
        eventLists?.forEachIndexed { i, element ->
            val headerA = requireNotNull(stickyHeaders)[((i + 1) * 2 - 2)]
            val headerB = requireNotNull(stickyHeaders)[((i + 1) * 2 - 1)]
            val translationY = element.view.translationY
            headerA.visibility = View.VISIBLE
            headerA.alpha = 1f
            headerA.translationY = translationY
            headerB.visibility = View.INVISIBLE
            headerB.translationY = translationY
        }

        // Resetting these after every rebuild returns isLocked and follow to their initial values
        // for the new adapters.
        isLocked = false
        follow = null
    }

    /**
     * Acts only once views exist. Event list adapters are rebuilt from calendarSyncer's latest
     * reservations, or an empty list when none arrived yet, so values read at construction such as
     * deviceManager.isUsingMilitaryTime are taken again; map buttons then follow roomRepository.
     * Any exception is logged and swallowed.
     */
    private fun onUpdateDeviceConfig(generatedTheme: GeneratedTheme) {
        Timber.d("Device Config Received")

        try {
            if (themeLoaded) {
                eventListAdapters.clear()

                if (generatedTheme.eventLists.isNotEmpty()) {
                    for (i in generatedTheme.rawTheme.views.indices) {
                        if (generatedTheme.rawTheme.views[i].type == "event_list") {

                            //If the event list has already been received, refresh the adapters
                            val reservations = calendarSyncer.reservations
                            val confirmedEvents = reservations?.let { nonNullReservations ->
                                getFutureReservations(nonNullReservations, ebSync.eventBoard.isShowFutureEvents!!, DAYS_IN_FUTURE_TO_SHOW_IN_EVENT_LIST)
                            } ?: emptyList()

                            eventListAdapters.add(EventListRecyclerAdapter(
                                context,
                                confirmedEvents,
                                generatedTheme.rawTheme.views[i],
                                generatedTheme.pathToUnzippedTheme,
                                requireNotNull(stickyHeaders)[((eventListAdapters.size + 1) * 2 - 2)],
                                reservationClickListener,
                                deviceManager.isUsingMilitaryTime,
                                fontBuilder))
                        }
                    }
                }

                eventLists?.forEachIndexed { i, element ->
                    (element.view as RecyclerView).adapter = eventListAdapters[i]
                }

                mapButtons?.forEach { element ->
                    element.isEnabled = roomRepository.isMapsEnabled()
                    element.view.visibility = if (roomRepository.isMapsEnabled()) View.VISIBLE else View.GONE
                }
            }
        } catch (ex: Exception) {
            Timber.e(ex, "Error updating device config:")
        }
    }

    /**
     * @param futureReservations List of reservations to be filtered
     * @param getFutureEvents Whether or not event in the future should be shown
     * @param daysFromNow How many days ahead to show as within acceptable range for inclusion in the list.
     * @return The set of reservations for display in the event list.
     */
    private fun getFutureReservations(futureReservations: List<Reservation>, getFutureEvents: Boolean, daysFromNow: Int): List<Reservation> {

        // Works on a copy so the caller's list is untouched; times are in seconds. A reservation
        // is kept when it has not ended, starts before tomorrow's midnight unless future events
        // are allowed, starts no later than midnight daysFromNow days ahead, and is not pending
        // delete. Example with daysFromNow 3 on Monday at 10:00: an event Tuesday 9:00 stays only
        // if getFutureEvents is true, and one Thursday 9:00 is removed either way.
        val refinedReservations = futureReservations.toMutableList()

        //Get current time and future acceptable offset
        val startCutOff: Calendar = getDaysFromNowCalendar(daysFromNow)

        //Time regions for comparison: today ends at tomorrow's local midnight, in any year
        val endOfTodayTime = getDaysFromNowCalendar(1).timeInMillis / 1000
        val futureCutoffOffsetTime = startCutOff.timeInMillis / 1000

        //For loop style to allow for removal of elements in loop
        var position = 0
        var loopEndAt = refinedReservations.size
        while (position < loopEndAt) {

            val reservation = refinedReservations[position]
            var shouldRemove = false

            //Remove past reservations always
            val currentTime = Calendar.getInstance().timeInMillis.toDouble() / 1000.0
            // The current time is read again for each reservation, and an end exactly equal to now
            // does not count as past.
            val currentReservationEndTime = reservation.endsAt
            if(currentReservationEndTime < currentTime) {
                shouldRemove = true
            } else {

                //Either show future reservations, or show reservations only within the acceptable future offset time
                val showFutureReservations = getFutureEvents || reservation.startsAt < endOfTodayTime
                // Example: with the cutoff at midnight three days ahead, an event starting exactly
                // at that midnight is kept and one starting a second later is removed.
                val showPresetReservationState = reservation.startsAt <= futureCutoffOffsetTime && !reservation.isPendingDelete

                if(!showFutureReservations || !showPresetReservationState) {
                    shouldRemove = true
                }
            }

            // After a removal, position steps back so the increment below lands on the element
            // that shifted into the removed slot; loopEndAt shrinks with the list.
            if (shouldRemove) {
                refinedReservations.removeAt(position)
                loopEndAt--
                position--
            }

            position++
        }
        return refinedReservations
    }

    /**
     * @param daysFromNow How many days ahead the calendar should represent
     * @return A [Calendar] representing a point in time this many days ahead
     */
    private fun getDaysFromNowCalendar(daysFromNow: Int): Calendar {
        // Truncates now to local midnight, then adds whole days. Example: called at 15:40 with
        // daysFromNow 3, it returns midnight at the start of the third day after today.
        val startCutOff: Calendar = GregorianCalendar()
        startCutOff[Calendar.MINUTE] = 0
        startCutOff[Calendar.SECOND] = 0
        startCutOff[Calendar.MILLISECOND] = 0
        startCutOff[Calendar.HOUR_OF_DAY] = 0
        startCutOff.add(Calendar.DAY_OF_YEAR, daysFromNow)
        return startCutOff
    }

    /**
     * On each clock event, rewrites every date, time and date-time view from the event's timestamp
     * using its stored pattern adjusted for military time. Event time views and list adapters are
     * redrawn only when the military-time setting differs from the last tick, and the first tick
     * counts as different.
     */
    private fun onUpdateClock(event: CalendarSyncer.Event.UpdateClockEvent) {
        WeakReference(event).get()?.also { liveEvent: CalendarSyncer.Event.UpdateClockEvent ->
            // Update Date Time
            dateTimeViews?.forEach { (view, format) ->
                view.text = TimeFormatter.getFormattedDateTime(
                    liveEvent.currentTimeMillis,
                    overrideTimeFormatForMilitaryTime(format)
                )
            }

            // Update Time
            timeViews?.forEach { (view, format) ->
                view.text = TimeFormatter.getFormattedDateTime(
                    liveEvent.currentTimeMillis,
                    overrideTimeFormatForMilitaryTime(format)
                )
            }

            // Update Date
            dateViews?.forEach { (view, format) ->
                view.text = TimeFormatter.getFormattedDateTime(
                    liveEvent.currentTimeMillis,
                    overrideTimeFormatForMilitaryTime(format)
                )
            }

            // Refresh event times only when the military time setting changed
            if (latestIsUsingMilitaryTime != deviceManager.isUsingMilitaryTime) {
                eventTimeViews?.keys?.forEach { view -> refreshLatestEventTime(view) }
                eventListAdapters.forEach { adapter -> adapter.notifyDataSetChanged() }
            }
            latestIsUsingMilitaryTime = deviceManager.isUsingMilitaryTime
        }
    }

    private fun overrideTimeFormatForMilitaryTime(format: String): String {
        // if we're using military time, replace all am/pm formats with military time and keep colon
        var modifiedFormat = format
        if (deviceManager.isUsingMilitaryTime) {
            // Example: with military time on, h:mm a becomes HH:mm and EEE h:mm becomes EEE HH:mm.
            // The AM/PM pattern is replaced first so its a marker does not survive, and the result
            // HH:mm no longer contains the lowercase h:mm, so it is not replaced twice.
            if (modifiedFormat.contains(TIME_FORMAT_WITH_AM_PM)) {
                modifiedFormat = modifiedFormat.replace(TIME_FORMAT_WITH_AM_PM, MILITARY_TIME_FORMAT)
            }
            if (modifiedFormat.contains(TIME_FORMAT_WITHOUT_AM_PM)) {
                modifiedFormat = modifiedFormat.replace(TIME_FORMAT_WITHOUT_AM_PM, MILITARY_TIME_FORMAT)
            }
        }
        return modifiedFormat
    }

    /**
     * Writes the new name and description into every room name and description view the theme
     * defines.
     */
    private fun onUpdateRoomName(event: DeviceConfigurator.Event.UpdateRoomInfoEvent) {
        Timber.d("Updating Room Name")
        calendarNameViews?.forEach { it.text = event.name }
        calendarDescriptionViews?.forEach { it.text = event.description }
    }

    /**
     * Disabled buttons become INVISIBLE here and keep their layout space, whereas initialization
     * hides disabled buttons with GONE.
     */
    private fun onUpdateSetAllowReservations(event: DeviceConfigurator.Event.UpdateSetAllowReservationsEvent) {
        Timber.d("Update Set Allow Reservations")
        newReservationButtons?.forEach { element ->
            element.view.visibility = if (event.allowReservations) View.VISIBLE else View.INVISIBLE
            element.isEnabled = event.allowReservations
        }
    }

    /**
     * Same handling as the new-reservation buttons, applied to the end-reservation buttons.
     */
    private fun onUpdateSetAllowEndEarly(event: DeviceConfigurator.Event.UpdateSetAllowEndEarlyEvent) {
        Timber.d("Update Set Allow End Early")
        endReservationButtons?.forEach { element ->
            element.view.visibility = if (event.allowEndEarly) View.VISIBLE else View.INVISIBLE
            element.isEnabled = event.allowEndEarly
        }
    }

    /**
     * The event carries no flag; each adapter regenerates its rows, so a new setting takes effect
     * only through generateRows.
     */
    private fun onUpdateTitlePrivacy() {
        Timber.d("Update Title Privacy")
        eventListAdapters.forEach { adapter ->
            adapter.generateRows()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Stores the flag in isEnabled alongside the visibility, so the element and its view agree.
     */
    private fun onUpdateDescriptionPrivacy(event: DeviceConfigurator.Event.UpdateDescriptionPrivacyEvent) {
        Timber.d("Update Description Privacy")
        eventDescriptionViews?.forEach { element ->
            element.view.visibility = if (event.show) View.VISIBLE else View.INVISIBLE
            element.isEnabled = event.show
        }
    }

    /**
     * Same pattern as the description views, applied to participant lists.
     */
    private fun onUpdateParticipantPrivacy(event: DeviceConfigurator.Event.UpdateParticipantPrivacyEvent) {
        Timber.d("Update Participant Privacy")
        participantLists?.forEach { element ->
            element.view.visibility = if (event.show) View.VISIBLE else View.INVISIBLE
            element.isEnabled = event.show
        }
    }

    /**
     * Fills participants, title, time and description from the new reservation, then sets
     * visibility of every generated view and starts the busy animations. Enabled views become
     * VISIBLE except sticky headers, whose visibility the event list code controls; disabled views
     * become GONE.
     */
    private fun onBecomeOccupied(event: CalendarSyncer.Event.BecomeOccupiedEvent, generatedTheme: GeneratedTheme) {
        Timber.d("Becoming Occupied")

        //update participants
        participantRecyclerAdapters.forEach { adapter ->
            adapter.setParticipantList(event.participants)
            adapter.notifyDataSetChanged()
        }

        //update displayed data
        eventTitleViews?.forEach { element -> (element.view as TextView).text = event.reservation.title }
        eventTimeViews?.keys?.forEach { eventTimeView -> setEventTime(eventTimeView, event.reservation) }
        refreshEventDescriptionViews(event.reservation)

        //make enabled views visible
        for (key in generatedTheme.views.keys) {
            if (key.isEnabled) {
                if (!requireNotNull(stickyHeaders).contains(key.view)) { key.view.visibility = View.VISIBLE }
            } else {
                key.view.visibility = View.GONE
            }
        }

        //run animations
        generatedTheme.views.entries.forEach { entry ->
            val value = entry.value
            // Clearing listeners first keeps repeated busy transitions from stacking listeners on
            // the same animator; a fresh ThemeManagerOccupiedListener for this entry is attached
            // before start.
            value.toBusyAnimator?.also { animator ->
                animator.listeners?.clear()
                animator.addListener(ThemeManagerOccupiedListener(entry, this, animator.target))
                animator.start()
            }
            value.toBusyColorAnimator?.also { animator -> animator.start() }
        }
    }

    /**
     * Mirrors onBecomeOccupied without data updates: only visibility is recalculated and the
     * to-available animators run, each with a fresh ThemeManagerVacantListener.
     */
    private fun onBecomeVacant(generatedTheme: GeneratedTheme) {
        Timber.d("Becoming Vacant")

        //make visibilities visible
        for (key in generatedTheme.views.keys) {
            if (key.isEnabled) {
                if (!requireNotNull(stickyHeaders).contains(key.view)) { key.view.visibility = View.VISIBLE }
            } else {
                key.view.visibility = View.GONE
            }
        }

        //run animations
        generatedTheme.views.entries.forEach { entry ->
            val value = entry.value
            value.toAvailableAnimator?.also { animator ->
                animator.listeners?.clear()
                animator.addListener(ThemeManagerVacantListener(entry, this, animator.target))
                animator.start()
            }
            value.toAvailableColorAnimator?.also { animator -> animator.start() }
        }
    }

    /**
     * Updates the same data views as onBecomeOccupied but leaves visibility and animations
     * untouched.
     */
    private fun onRefreshEventReceived(event: CalendarSyncer.Event.RefreshReservationEvent) {
        Timber.d("Refresh Event Received")
        //update participants
        participantRecyclerAdapters.forEach { adapter ->
            adapter.setParticipantList(event.participants)
            adapter.notifyDataSetChanged()
        }

        //update displayed data
        eventTitleViews?.forEach { element -> (element.view as TextView).text = event.reservation.title }
        eventTimeViews?.keys?.forEach { eventTimeView -> setEventTime(eventTimeView, event.reservation) }
        refreshEventDescriptionViews(event.reservation)
    }

    /**
     * Remembers the reservation's times before drawing, so a later military-time change can redraw
     * this view through refreshLatestEventTime; the same reservation is stored once per time view.
     */
    private fun setEventTime(t: TextView, reservation: Reservation) {
        latestReservationTime = LatestReservationTime(reservation.allDay, reservation.startsAt, reservation.endsAt)
        refreshLatestEventTime(t)
    }

    /**
     * Does nothing until a reservation time has been stored. All-day events show a fixed string;
     * otherwise both stored patterns are adjusted for military time and the second-based times are
     * multiplied by 1000 into milliseconds. getValue throws if t is not a key of eventTimeViews,
     * so only those views may be passed.
     */
    private fun refreshLatestEventTime(t: TextView) {
        latestReservationTime?.also { latestReservation ->
            if (latestReservation.isAllDay) {
                t.setText(R.string.all_day)
            } else {
                val eventTimeSettings = requireNotNull(eventTimeViews).getValue(t)
                val modifiedSettings = ThemeEngine.TimeFormatSettings(
                    overrideTimeFormatForMilitaryTime(eventTimeSettings.startFormat),
                    overrideTimeFormatForMilitaryTime(eventTimeSettings.endFormat),
                    eventTimeSettings.connector
                )
                t.text = TimeFormatter.getReservationTimeRangeString(
                    (latestReservation.startsAt * 1000),
                    (latestReservation.endsAt * 1000),
                    modifiedSettings
                )
            }
        }
    }

    private fun refreshEventDescriptionViews(reservation: Reservation) {
        // Each element's view is cast to TextView, so the cast throws for any other view type.
        eventDescriptionViews?.forEach { element ->
            (element.view as TextView).text = reservation.description.htmlAsSpannableWithSyntheticLineBreaks
        }
    }

    /**
     * Only Operational carries data used by event handling; every signal handler checks for it and
     * ignores signals in any other state.
     */
    sealed class State {
        object None: State() //the initial state of the manager
        object ThemeFetching: State() //a theme request is sent to the server
        object ThemeInstallation: State() //a theme fetched from the server is installing on device
        data class Operational(val themeIdentifier: String, val generatedTheme: GeneratedTheme, val variables: List<Variable>?): State() //the theme is ready/operational
        data class Error(val message: String): State() //an error in any stage occurred
    }

    /**
     * Copies every file listed directly under the asset folder dir into a same-named folder in
     * filesDir and returns that folder. A null listing fails requireNotNull, and any IOException
     * while copying is rethrown with a fixed message and the original cause; use closes both
     * streams.
     */
    @Throws(Exception::class)
    fun loadThemeFromAssets(context: Context, dir: String): File {
        Timber.d("Load theme from assets")
        val assetManager = context.assets
        val jsonFiles = assetManager.list(dir)
        val assetsTheme = File(context.filesDir.toString() + File.separator + dir)
        if (assetsTheme.exists()) {
            assetsTheme.delete()
        }
        assetsTheme.mkdirs()
        for (file in requireNotNull(jsonFiles)) {
            try {
                assetManager
                    .open("$dir${File.separator}$file")
                    .use { input -> FileOutputStream(File(context.filesDir, "$dir${File.separator}$file")).use { output -> input.copyTo(output) } }
            } catch (e: IOException) {
                throw IOException("Could not load theme", e)
            }
        }
        return assetsTheme
    }

    companion object {
        /**
         * Folder name under filesDir that holds theme archives and the unzipped theme.
         */
        private const val THEME_FOLDER = "eb_themes"
        /**
         * Horizon passed to getFutureReservations: reservations starting after midnight three days
         * ahead are left out.
         */
        private const val DAYS_IN_FUTURE_TO_SHOW_IN_EVENT_LIST = 3
        /**
         * Replacement for both 12-hour patterns below when military time is on.
         */
        private const val MILITARY_TIME_FORMAT = "HH:mm"
        private const val TIME_FORMAT_WITH_AM_PM = "h:mm a"
        private const val TIME_FORMAT_WITHOUT_AM_PM = "h:mm"
    }

    /**
     * onStateChanged fires on every state assignment; onRecreateRequested fires when an
     * Operational manager is asked to fetch a different theme identifier.
     */
    interface EventListener {
        fun onStateChanged(state: State)
        fun onThemeReceived(themeModel: ThemeModel)
        fun onThemeDownloaded()
        fun onSettingsClick()
        fun onOpenReservationDrawerClick()
        fun onEndReservationClick()
        fun onGetHelp()
        fun onLaunchMap()
        fun onReservationItemClick(event: EventListRecyclerAdapter.EventListItemClickedEvent)
        fun onRecreateRequested()
    }

    /**
     * Keeps at most the first five frames, each followed by a newline; an empty stack trace gives
     * an empty string.
     */
    private fun Throwable.createDisplayStackTrace() = stackTrace
        .run { toList().subList(0, Math.min(size, 5)) }
        .fold(StringBuilder(), { acc, element -> acc.append(element).append('\n') })
        .toString()

    /**
     * Everything the pipeline processes; the wrapper types only carry sync events so that they are
     * handled in queue order with the rest.
     */
    sealed class Signal {

        //theme installation comes from fetchTheme signal:
        data class FetchTheme(val screenWidth: Int, val screenHeight: Int, val container: ViewGroup): Signal()
        // Built by onThemeModelReceived, copying the layout fields from FetchTheme and adding the
        // model's name, Android file link and variables.
        data class InstallTheme(val screenWidth: Int, val screenHeight: Int, val container: ViewGroup, val themeIdentifier: String, val themeName: String, val androidThemeFile: String, val variables: List<Variable>?): Signal()

        data class CalendarSyncerEventWrapper(val event: CalendarSyncer.Event): Signal()
        data class DeviceConfiguratorEventWrapper(val event: DeviceConfigurator.Event): Signal()
        data class ReservationsUpdate(val reservations: List<Reservation>): Signal()
        data class EbSyncEventWrapper(val event: EBSync.Event): Signal()
    }
}
