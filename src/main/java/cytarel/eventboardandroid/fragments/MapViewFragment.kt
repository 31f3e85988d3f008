/*
 * Shows a building's floor map in a WebView, with campus, building and floor spinners and a room
 * search list around it. onViewCreated wires the views and then observes MapViewModel. The
 * locations result fills the spinners through initializeSpinners, and a floor selection asks the
 * view model for that floor's map. Each map result reaches onDisplayMapEvent, which registers a
 * new MapsWebInterface (with this fragment as its listener) and loads the local map page;
 * JavaScript calls then snap to rooms or toggle the view. The fragment fields roomIdToDisplay,
 * pendingSnapToRoom and the pending spinner indices carry a room chosen in search across the
 * asynchronous spinner changes and map loads that must happen before the map can zoom to it.
 */
package cytarel.eventboardandroid.fragments

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.util.Pair
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonSyntaxException
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.mikepenz.fastadapter.listeners.ClickEventHook
import dagger.hilt.android.AndroidEntryPoint
import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.activities.MainEventActivity.ShowSpinnerEvent
import cytarel.eventboardandroid.adapters.MapsBuildingSpinnerAdapter
import cytarel.eventboardandroid.adapters.MapsCampusSpinnerAdapter
import cytarel.eventboardandroid.adapters.MapsFloorSpinnerAdapter
import cytarel.eventboardandroid.adapters.RoomSearchItem
import cytarel.eventboardandroid.adapters.RoomSearchItem.RoomSearchItemViewHolder
import cytarel.eventboardandroid.databinding.FragmentMapViewBinding
import cytarel.eventboardandroid.device.DeviceManager
import cytarel.eventboardandroid.domain.organization.RoomInfo
import cytarel.eventboardandroid.fragments.findroom.FindRoomFragment
import cytarel.eventboardandroid.interfaces.MapsWebInterface
import cytarel.eventboardandroid.interfaces.MapsWebInterface.MapsWebInterfaceListener
import cytarel.eventboardandroid.models.availabilityModels.SpaceAvailability
import cytarel.eventboardandroid.models.orgStructureModels.Building
import cytarel.eventboardandroid.models.orgStructureModels.Campus
import cytarel.eventboardandroid.models.orgStructureModels.Floor
import cytarel.eventboardandroid.models.orgStructureModels.Room
import cytarel.eventboardandroid.sync.EBSync.Event
import cytarel.eventboardandroid.viewmodel.MapViewModel
import cytarel.eventboardandroid.viewmodel.MapViewModel.LocationsDataResult
import cytarel.eventboardandroid.viewmodel.MapViewModel.MapDataResult
import java.io.IOException
import javax.inject.Inject
import kotlin.math.max
import timber.log.Timber

/**
 * Serves as listener for spinner selections, for touches on the map controls and for the map web
 * interface; the host activity must implement MapViewController, because dismiss casts to it
 * without a check.
 */
@AndroidEntryPoint
class MapViewFragment : Hilt_MapViewFragment(), AdapterView.OnItemSelectedListener, View.OnTouchListener,
    MapsWebInterfaceListener {

    private var _binding: FragmentMapViewBinding? = null
    /**
     * Throws when read while _binding is null, that is before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    @Inject lateinit var deviceManager: DeviceManager

    /**
     * Filled by the one-shot layout listener in setWebViewDimensions; onMeasureWebView throws if
     * it is asked before that first layout.
     */
    var mapWebViewDimens: Rect? = null
    /**
     * Zero means there is no room to zoom to; onDisplayMapEvent resets it to zero after using it.
     */
    private var roomIdToDisplay: Long = 0
    /**
     * When true, onDisplayMapEvent also installs a WebViewClient that repeats the zoom once the
     * page has finished loading.
     */
    private var pendingSnapToRoom: Boolean = false
    /**
     * Spinner positions set by resetSpinnersToFloor and used by the floor branch of onItemSelected
     * to step the spinners to a searched room's building and floor.
     */
    private var pendingBuildingSelection: Int? = null
    private var pendingFloorSelection: Int? = null
    /**
     * Once true, later map displays stop asking the view model to load the locations again.
     */
    private var spinnersInitialized = false

//private vals
    private val campuses = ArrayList<Campus>()
    /**
     * These lists mirror the adapter contents, so a spinner's selectedItemPosition indexes them
     * directly.
     */
    private val buildings = ArrayList<Building>()
    private val floors = ArrayList<Floor>()

    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val campusArrayAdapter by lazy {
        MapsCampusSpinnerAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item)
    }

    private val buildingArrayAdapter by lazy {
        MapsBuildingSpinnerAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item)
    }

    private val floorArrayAdapter by lazy {
        MapsFloorSpinnerAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item)
    }
    
    private val roomSearchItemAdapter = ItemAdapter.items<RoomSearchItem>()
    private val roomSearchFastAdapter = FastAdapter.with(roomSearchItemAdapter)

    /**
     * True means isometric view; it is reported to the map as isometricAmount 1.0 and otherwise
     * 0.0.
     */
    private var isometricToggle = true

    private val hideUIHandler = Handler(Looper.getMainLooper())
    /**
     * Makes the system bars visible while the map is shown; the isAdded check skips the change if
     * the fragment was detached before the delayed post ran.
     */
    private val mapsDecorViewSettingsRunnable = Runnable {
        if (isAdded) {
            requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }



//viewmodel
    private val viewModel: MapViewModel by viewModels()


    companion object {
        const val TAG = "MapViewFragment"

        private const val MAPS_DIRECTORY = "maps/"
        // Scale factors passed to the page's showRoom call: 1.0 for a room on the floor already
        // shown, 0.1 right after a map load.
        private const val DEFAULT_SCALE_FACTOR = 1.0
        private const val TEN_PERCENT_SCALE = 0.1

        // Density bucket names returned by getScreenDensity; MDPI is also the asset folder that
        // image annotations are listed from.
        private const val MDPI = "mdpi"
        private const val XHDPI =  "xhdpi"
        private const val XXHDPI = "xxhdpi"

        @JvmStatic
        fun newInstance() = MapViewFragment()
    }

    /**
     * Contract the host activity fulfils so the fragment can report errors, drive the activity's
     * spinner and hide itself.
     */
    interface MapViewController {
        fun postServerError(errorEvent: Event.ServerErrorEvent)
        fun showSpinner(spinnerEvent: ShowSpinnerEvent)
        fun hideMap()
    }

    
//override lifecycle hooks, onCreate...
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMapViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // JavaScript must be enabled for the map page and for the "android" interface object
        // registered in onDisplayMapEvent.
        binding.mapWebView.settings.run {
            javaScriptEnabled = true
        }
        initSearchView()

        addFocusListener()
        addTouchListeners()
        // Registers a layout listener that fills mapWebViewDimens once the WebView has a real
        // size.
        setWebViewDimensions()

        binding.orgRetryButton.setOnClickListener { onClickOrgRetry() }
        binding.mapsSearchButton.setOnClickListener { onClickSearchButton() }
        binding.mapsExitButton.setOnClickListener { dismiss() }
        binding.mapRetryButton.setOnClickListener { onClickMapRetry() }
        binding.mapsIsometricToggle.setOnClickListener { isometricToggled() }

        // Runs last because the observers write to views that the steps above set up.
        initViewModel()
    }

    private fun initViewModel() {
        viewModel.run {
            // Each Event is consumed once through contentIfNotHandled, so a redelivered value
            // after a configuration change is ignored.
            errorLiveData.observe(viewLifecycleOwner) { event ->
                event.contentIfNotHandled?.let {
                    handleError(it)
                    // An error while the map is loading is a failed load: show the retry views.
                    if (binding.progressDialog.visibility == View.VISIBLE) onRetrieveMapErrorEvent()
                }
            }

            // Null results are ignored; a room id in the result is stored first so
            // onDisplayMapEvent can zoom to it.
            mapDataResultLiveData.observe(viewLifecycleOwner) { result: MapDataResult? ->
                result?.let {
                    it.roomIdToDisplay?.let { roomId ->
                        roomIdToDisplay = roomId
                        pendingSnapToRoom = true
                    }
                    onDisplayMapEvent(it.mapRawJson, it.spaceAvailabilities)
                }
            }

            // Forwards loading state to the activity spinner through postSpinnerEvent.
            progressLiveData.observe(viewLifecycleOwner) { event ->
                event.contentIfNotHandled?.let {
                    postSpinnerEvent(it)
                }
            }

            allowedReservationsLiveData.observe(viewLifecycleOwner) { event ->
                event.contentIfNotHandled?.let { allowedCreation ->
                    if (!allowedCreation) {
                        showReservationNotAllowedSnackbar()
                    }
                }
            }

            // A room picked on the map leaves this fragment and is handed to the activity in
            // showRoom.
            showRoomLiveData.observe(viewLifecycleOwner) { event ->
                event.contentIfNotHandled?.let { roomInfo ->
                    showRoom(roomInfo)
                }
            }

            searchRoomsLiveData.observe(viewLifecycleOwner, ::setSearchViewData)

            locationsDataResultLiveData.observe(viewLifecycleOwner, ::initializeSpinners)

            // Starts the locations load, whose result reaches initializeSpinners through the
            // observer above.
            initLocations()
        }
    }


    /**
     * Each resume shows the loading dialog and reloads the current room's map; onLoadedMap or an
     * error hides the dialog again.
     */
    override fun onResume() {
        super.onResume()

        showProgressDialog(true)
        binding.progressDialog.setStatusText(resources.getString(R.string.status_loading_maps_data))

        viewModel.displayMapForCurrentRoom()

        updateSystemUiVisibility()
    }

    /**
     * Hides the map through the activity, then after 200 ms reapplies fullscreen, keep-screen-on
     * and immersive sticky flags, undoing the visible system bars set by
     * mapsDecorViewSettingsRunnable.
     */
    override fun dismiss() {
        (requireActivity() as MapViewController).hideMap()
        hideUIHandler.postDelayed({
            // The delay can outlast the fragment's attachment, so window changes run only while it
            // is still added.
            if (isAdded) {
                requireActivity().window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                requireActivity().window.run {
                    decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                }
            }
        }, 200)
    }

    /**
     * Each call posts another run 200 ms later without removing earlier posts, so a burst of
     * touches runs the runnable several times.
     */
    private fun updateSystemUiVisibility() {
        hideUIHandler.postDelayed(mapsDecorViewSettingsRunnable, 200)
    }

    /**
     * Selections cascade: a campus change rebuilds the buildings and picks the first one with
     * maps, a building change rebuilds the floors and picks the first floor with maps, and a floor
     * change loads that floor's map.
     */
    override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
        updateSystemUiVisibility()
        when (adapterView.id) {
            R.id.floorSpinner -> {
                // Example: a search picks building index 2, floor index 1. A floor event first
                // finds building 1 selected, selects building 2 and returns. The rebuilt floors
                // bring a new floor event. Building 2 now matches, so both pending values are
                // cleared, floor 1 is selected if needed, and the next floor event loads that map.
                val pendingFloor = pendingFloorSelection
                val pendingBuilding = pendingBuildingSelection
                if (pendingFloor != null && pendingBuilding != null) {
                    if (binding.buildingSpinner.selectedItemPosition != pendingBuilding) {
                        // The building change rebuilds the floors and reports a floor again.
                        binding.buildingSpinner.setSelection(pendingBuilding, true)
                        return
                    }
                    pendingBuildingSelection = null
                    pendingFloorSelection = null
                    if (binding.floorSpinner.selectedItemPosition != pendingFloor) {
                        binding.floorSpinner.setSelection(pendingFloor, true)
                        return
                    }
                }

                // Discards the map result the view model is holding before asking for the newly
                // selected floor.
                viewModel.removeMapDataResult()

                val floorSpinnerAdapter = adapterView.adapter as MapsFloorSpinnerAdapter
                // Throws if the floor adapter has no item at the selected position.
                val floor = requireNotNull(floorSpinnerAdapter.getItem(binding.floorSpinner.selectedItemPosition))
                viewModel.displayMap(floor.id, floor.mapDataId)
                showProgressDialog(true)
                binding.progressDialog.setStatusText(resources.getString(R.string.status_loading_maps_data))
            }
            R.id.campusSpinner -> {
                resetBuildingSpinner()
                selectBuildingWithMap()
            }
            R.id.buildingSpinner -> {
                resetFloorSpinner()
                selectFloorWithMap()
            }
        }
    }

    /**
     * Nothing to do when a spinner loses its selection.
     */
    override fun onNothingSelected(adapterView: AdapterView<*>?) {
    }

    /**
     * Returns false so the touched view still handles the event normally.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        updateSystemUiVisibility()
        resetTimer(now = false)
        return false
    }

    /**
     * Fades the WebView and both buttons from the zero alpha set in onDisplayMapEvent to fully
     * visible over 1500 ms; setListener(null) drops any listener left from an earlier animation.
     */
    override fun onMapFadeIn() {
        binding.mapWebView.animate().alpha(1f).duration = 1500
        binding.mapWebView.animate().setListener(null)
        binding.mapsIsometricToggle.animate().alpha(1f).duration = 1500
        binding.mapsIsometricToggle.animate().setListener(null)
        binding.mapsSearchButton.animate().alpha(1f).duration = 1500
        binding.mapsSearchButton.animate().setListener(null)
    }

    /**
     * The hide goes through runOnUiThread so the view change happens on the main thread, whichever
     * thread calls this.
     */
    override fun onLoadedMap() {
        if (isAdded) {
            if (binding.progressDialog.visibility == View.VISIBLE) {
                Timber.d("availability loaded, dismissing progress dialog")
                requireActivity().runOnUiThread {
                    showProgressDialog(false)
                }
            }
        }
    }

    override fun onMeasureWebView(): Rect {
        return requireNotNull(mapWebViewDimens)
    }

    /**
     * A room on the floor already shown is zoomed to directly at scale 1.0. Otherwise the room is
     * stored as pending and the spinners are moved to its floor, and the map load that follows
     * zooms to it at scale 0.1.
     */
    private fun onRoomClick(roomId: Long, floorId: Long, parentBuildingId: Int) {
        if (viewModel.isClickedRoomOnDisplayedFloor(floorId)) {
            snapToRoom(roomId, DEFAULT_SCALE_FACTOR)
        } else {
            showProgressDialog(true)
            roomIdToDisplay = roomId
            pendingSnapToRoom = true
            resetSpinnersToFloor(floorId.toInt(), parentBuildingId)
        }
        binding.mapWebView.requestFocus()
    }

    override fun onMapRoomClick(roomId: Long) {
        viewModel.onMapRoomClick(roomId)
    }

    private fun handleError(error: Throwable) {
        // If the activity does not implement MapViewController the error is dropped; the message
        // is the generic failure text with the error message appended directly.
        val controller = activity as? MapViewController
        controller?.postServerError(Event.ServerErrorEvent(
            getString(R.string.error_generic_failure) + error.message,
            error
        ))
    }

    /**
     * Swaps the search button for the search box and asks for the keyboard; the focus listener
     * reverses this when the box loses focus.
     */
    private fun onClickSearchButton() {
        binding.mapsSearchButton.visibility = View.INVISIBLE
        binding.mapsSearchBox.visibility = View.VISIBLE
        binding.mapsSearchBox.requestFocus()
        val keyboard = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        keyboard.showSoftInput(binding.mapsSearchBox, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun onClickOrgRetry() {
        viewModel.retry()
    }

    private fun showReservationNotAllowedSnackbar() {
        Snackbar.make(binding.mapsContainer, resources.getString(R.string.event_create_reservation_not_allowed), Snackbar.LENGTH_LONG)
            .show()
    }

    /**
     * Reloads the floor currently selected; does nothing if the spinner has no item at that
     * position.
     */
    private fun onClickMapRetry() {
        val mapFloor = floorArrayAdapter.getItem(binding.floorSpinner.selectedItemPosition)
        if (mapFloor != null) {
            viewModel.displayMap(mapFloor.id, mapFloor.mapDataId)
        }
    }

    /**
     * True becomes a spinner with the fetching status text and false hides it; nothing is sent if
     * the activity is not a MapViewController.
     */
    private fun postSpinnerEvent(show: Boolean) {
        val controller = activity as? MapViewController
        controller?.let {
            val event: ShowSpinnerEvent = if (show) {
                ShowSpinnerEvent(getString(R.string.status_fetching_calendar))
            } else {
                ShowSpinnerEvent(false)
            }

            it.showSpinner(event)
        }
    }

    /**
     * Closes the map before passing the room to the activity, if the activity implements
     * FindRoomFragment.InteractionListener.
     */
    private fun showRoom(roomInfo: RoomInfo) {
        this.dismiss()
        (activity as? FindRoomFragment.InteractionListener)?.onOtherRoomClick(roomInfo, 15)
    }

    override val isometricAmount: Double get() {
        return if (isometricToggle) 1.0 else 0.0
    }

    /**
     * Buckets densityDpi: up to 160 gives mdpi, 161 to 320 gives xhdpi, higher gives xxhdpi; for
     * example 240 dpi maps to xhdpi.
     */
    override fun getScreenDensity(): String {
        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        val screenDensity = metrics.densityDpi

        return when {
            screenDensity  <= 160 -> MDPI
            screenDensity <= 320 -> XHDPI
            else -> XXHDPI
        }
    }

    /**
     * Lists the files in the assets folder maps/mdpi, whatever the screen density, and removes
     * ".png" from each name, so "a.png" becomes "a". An IOException gives an empty array; a null
     * listing throws from requireNotNull.
     */
    override val imageAnnotationFiles: Array<String> get() {
        var annotations: Array<String> = arrayOf()
        try {
            annotations = requireNotNull(resources.assets.list("$MAPS_DIRECTORY$MDPI"))
            for (x in annotations.indices) {
                annotations[x] = annotations[x].replace(".png", "")
            }
        } catch (e: IOException) {
            Timber.e(e, "Could not get list of image annotations")
        }
        return annotations
    }

    /**
     * Hides the controls at zero alpha so onMapFadeIn can fade them in later. A new interface
     * object is registered before loadUrl because WebView makes a JavaScript interface available
     * only to pages loaded after it is added.
     */
    private fun onDisplayMapEvent(mapRawJson: String?, spaceAvailabilities: List<SpaceAvailability>) {
        try {
            binding.mapsSearchButton.visibility = View.VISIBLE
            binding.mapsIsometricToggle.visibility = View.VISIBLE
            binding.mapsSearchButton.alpha = 0f
            binding.mapsIsometricToggle.alpha = 0f
            binding.mapWebView.alpha = 0f
            val mwi = MapsWebInterface(
                    mapRawJson, this, deviceManager.isUsingMilitaryTime,
                    spaceAvailabilities)
            binding.mapWebView.addJavascriptInterface(mwi, "android")
            binding.mapWebView.loadUrl("file:///android_asset/maps/map_view.html")

            if (binding.failedMapLoadView.visibility == View.VISIBLE) {
                binding.failedMapLoadView.visibility = View.INVISIBLE
            }
        } catch (e: JsonSyntaxException) {
            Timber.e("Error parsing json %s", e.message)
            binding.failedMapLoadView.visibility = View.VISIBLE
        }
        // With pending set, the zoom is installed to rerun when the page finishes and is also
        // tried right away; either way the room id and the pending flag are then cleared, so the
        // zoom happens only for this load.
        if (roomIdToDisplay != 0L) {
            if (pendingSnapToRoom) {
                setPendingSnapToRoom(roomIdToDisplay, TEN_PERCENT_SCALE)
                snapToRoom(roomIdToDisplay, TEN_PERCENT_SCALE)
                refreshColors()
            } else {
                snapToRoom(roomIdToDisplay, TEN_PERCENT_SCALE)
            }
            roomIdToDisplay = 0
            pendingSnapToRoom = false
        } else {
            // A plain client replaces any earlier pending-zoom client, so later page loads do not
            // zoom to an old room.
            binding.mapWebView.webViewClient = WebViewClient()
        }
        viewModel.removeMapDataResult()
        // Locations are requested again after a map display only while the spinners have not yet
        // been filled.
        if (!spinnersInitialized) {
            viewModel.initLocations()
        }
    }

    /**
     * Shows the retry view and loads a blank page so no partial map stays visible.
     */
    private fun onRetrieveMapErrorEvent() {
        resetTimer(now = false)
        showProgressDialog(false)
        binding.failedMapLoadView.visibility = View.VISIBLE
        clearMap()
    }

    /**
     * Fills the campus, building and floor spinners in that order, each with the view model's
     * selected index. The selection listeners are attached only after all three adapters and
     * selections are in place. A null result shows the organization retry view instead.
     */
    private fun initializeSpinners(locationsDataResult: LocationsDataResult?) {
        if (locationsDataResult != null) {
            publishCampuses(locationsDataResult.campuses)
            binding.campusSpinner.adapter = campusArrayAdapter
            binding.campusSpinner.setSelection(locationsDataResult.selectedCampus, true)

            publishBuildings(locationsDataResult.buildings)
            binding.buildingSpinner.adapter = buildingArrayAdapter
            binding.buildingSpinner.setSelection(locationsDataResult.selectedBuilding, true)

            publishFloors(locationsDataResult.floors)
            binding.floorSpinner.adapter = floorArrayAdapter
            binding.floorSpinner.setSelection(locationsDataResult.selectedFloor, true)

            binding.campusSpinner.onItemSelectedListener = this
            binding.buildingSpinner.onItemSelectedListener = this
            binding.floorSpinner.onItemSelectedListener = this

            binding.failedOrgLoadView.visibility = View.INVISIBLE
            spinnersInitialized = true
        } else {
            binding.failedOrgLoadView.visibility = View.VISIBLE
        }
    }

    /**
     * Rebuilds the building list from the selected campus; assigning the adapter again makes the
     * spinner show the new list.
     */
    private fun resetBuildingSpinner() {
        publishBuildings(campuses[binding.campusSpinner.selectedItemPosition].sortedBuildings)
        binding.buildingSpinner.adapter = buildingArrayAdapter
    }

    /**
     * Selects the first building flagged hasMaps; if none has maps, the spinner keeps its current
     * position.
     */
    private fun selectBuildingWithMap() {
        val index = buildings.indexOfFirst { it.hasMaps }
        if (index >= 0) {
            binding.buildingSpinner.setSelection(index)
        }
    }

    private fun selectFloorWithMap() {
        val index = floors.indexOfFirst { it.hasMaps }
        if (index >= 0) {
            binding.floorSpinner.setSelection(index)
        }
    }

    /**
     * Rebuilds the floor list from the selected building, indexed by the building spinner's
     * position.
     */
    private fun resetFloorSpinner() {
        publishFloors(buildings[binding.buildingSpinner.selectedItemPosition].sortedFloors)
        binding.floorSpinner.adapter = floorArrayAdapter
    }

    /**
     * The backing list and the adapter are refilled together so positions stay aligned.
     */
    private fun publishCampuses(newCampuses: List<Campus>) {
        campuses.clear()
        campuses.addAll(newCampuses)
        campusArrayAdapter.setItems(campuses)
    }

    private fun publishBuildings(newBuildings: List<Building>) {
        buildings.clear()
        buildings.addAll(newBuildings)
        buildingArrayAdapter.setItems(buildings)
    }

    private fun publishFloors(newFloors: List<Floor>) {
        floors.clear()
        floors.addAll(newFloors)
        floorArrayAdapter.setItems(floors)
    }

    private fun refreshColors() {
        binding.mapWebView.loadUrl("javascript:refreshColors();")
    }

    /**
     * For room 42 at scale 0.1 this loads "javascript:showRoom(42, 0.1);".
     */
    private fun snapToRoom(roomId: Long, scaleFactor: Double) {
        val js = String.format("javascript:showRoom(%s, %s);", roomId, scaleFactor)
        binding.mapWebView.loadUrl(js)
    }

    /**
     * The client is replaced on the next plain map display, so this zoom runs only for page loads
     * finished before then.
     */
    private fun setPendingSnapToRoom(roomId: Long, scaleFactor: Double) {
        binding.mapWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                val js = String.format("javascript:showRoom(%s, %s);", roomId, scaleFactor)
                if (isAdded) {
                    binding.mapWebView.loadUrl(js)
                }
            }
        }
    }

    private fun isometricToggled() {
        isometricToggle = !isometricToggle
        // %s formats the Boolean as true or false, so the page gets a boolean here, while
        // isometricAmount reports the same state as 1.0 or 0.0.
        val js = String.format("javascript:setIsometricAmount(%s);", isometricToggle)
        binding.mapWebView.loadUrl(js)
        binding.mapsIsometricToggle.setImageResource(if (isometricToggle) R.drawable.ic_iso_icon_selected else R.drawable.ic_2d_icon_selected)
    }
    private fun initSearchView() {
        addTextListener()
        buildSearchRecyclerView()
    }

    /**
     * Each row takes the room id and name plus the floor id, the floor's parentId as building id,
     * and the floor name; requireNotNull is needed because androidx Pair members are nullable.
     */
    private fun setSearchViewData(roomList: List<Pair<Room, Floor>>) {
        val searchItems: List<RoomSearchItem> = roomList.map { pair ->
            RoomSearchItem(
                requireNotNull(pair.first).id,
                requireNotNull(pair.second).id,
                requireNotNull(pair.second).parentId,
                requireNotNull(pair.first).name,
                requireNotNull(pair.second).name)
        }
        // Diffs the new items against the current ones so only changed rows update; an empty
        // result hides the list.
        FastAdapterDiffUtil.set(roomSearchItemAdapter, searchItems)
        if (roomList.isNotEmpty()) {
            binding.mapsSearchRecyclerView.visibility = View.VISIBLE
        } else {
            binding.mapsSearchRecyclerView.visibility = View.INVISIBLE
        }
    }

    private fun addTextListener() {
        binding.mapsSearchBox.addTextChangedListener(object :TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Do nothing
            }
            // An empty query hides the results without searching; other text goes to the view
            // model, and its results come back through searchRoomsLiveData.
            override fun onTextChanged(query: CharSequence, start: Int, before: Int, count: Int) {
                if (query.isEmpty()) {
                    binding.mapsSearchRecyclerView.visibility = View.INVISIBLE
                } else {
                    viewModel.searchRooms(query.toString())
                }
                resetTimer(now = false)
            }

            override fun afterTextChanged(s: Editable) {
                // Do nothing
            }
        })
    }

    private fun buildSearchRecyclerView() {
        binding.mapsSearchRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        roomSearchFastAdapter.addEventHook(object : ClickEventHook<RoomSearchItem>() {
            // Binds the click handling to each row's root frame; other holder types get no click.
            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                return if (viewHolder is RoomSearchItemViewHolder) {
                    viewHolder.rootFrameLayout
                } else {
                    null
                }
            }

            override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<RoomSearchItem>, item: RoomSearchItem) {
                onRoomClick(item.roomId, item.floorId.toLong(), item.parentBuildingId)
            }
        })
        binding.mapsSearchRecyclerView.adapter = roomSearchFastAdapter
    }

    /**
     * On focus only the search button is hidden; on focus loss the box, keyboard and results are
     * hidden and the search button returns.
     */
    private fun addFocusListener() {
        binding.mapsSearchBox.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.mapsSearchButton.visibility = View.INVISIBLE
            } else {
                binding.mapsSearchBox.visibility = View.INVISIBLE
                val keyboard = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                keyboard.hideSoftInputFromWindow(binding.mapsSearchBox.windowToken, 0)
                binding.mapsSearchButton.visibility = View.VISIBLE
                binding.mapsSearchBox.visibility = View.INVISIBLE
                binding.mapsSearchRecyclerView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The fragment is the touch listener for the container, all three spinners, the WebView and
     * both buttons.
     */
    private fun addTouchListeners() = binding.run {
        mapsContainer.setOnTouchListener(this@MapViewFragment)
        campusSpinner.setOnTouchListener(this@MapViewFragment)
        buildingSpinner.setOnTouchListener(this@MapViewFragment)
        floorSpinner.setOnTouchListener(this@MapViewFragment)
        mapWebView.setOnTouchListener(this@MapViewFragment)
        mapsSearchButton.setOnTouchListener(this@MapViewFragment)
        mapsIsometricToggle.setOnTouchListener(this@MapViewFragment)
    }

    /**
     * Divides the pixel size by the whole-number part of the density: at density 2.625 the scalar
     * is 2, so a 1080 px wide WebView gives 540. Height is stored as left and right and width as
     * top and bottom of the Rect.
     */
    private fun setWebViewDimensions() {
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        val vto = binding.mapWebView.viewTreeObserver
        if (vto.isAlive) {
            val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    //a density below 1 would truncate to 0, so the scalar is kept at least 1
                    val dpToIntScalar = max(displayMetrics.density.toInt(), 1)
                    // Removed on first call so the size is measured only once.
                    binding.mapWebView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val scaledHeight = binding.mapWebView.height / dpToIntScalar
                    val scaledWidth = binding.mapWebView.width / dpToIntScalar
                    mapWebViewDimens = Rect(scaledHeight, scaledWidth, scaledHeight, scaledWidth)
                }
            }
            vto.addOnGlobalLayoutListener(listener)
        }
    }

    /**
     * Finds the campus whose buildings include parentBuildingId and returns if that campus, the
     * building or the floor id is zero. It then selects that campus and records the building and
     * floor positions for onItemSelected to apply.
     */
    private fun resetSpinnersToFloor(floorId: Int, parentBuildingId: Int) {
        var tempBuildings: List<Building> = ArrayList()
        var tempFloors: List<Floor> = ArrayList()
        var parentCampusId = 0
        for (campus in campuses) {
            tempBuildings = campus.sortedBuildings
            if (tempBuildings.any { it.id == parentBuildingId }) {
                parentCampusId = campus.id
                break
            }
        }
        if (parentCampusId == 0 || parentBuildingId == 0 || floorId == 0) {
            return
        }
        for (i in campuses.indices) {
            if (campuses[i].id == parentCampusId) {
                resetBuildingSpinner()
                binding.campusSpinner.setSelection(i, true)
                break
            }
        }
        for (i in tempBuildings.indices) {
            if (tempBuildings[i].id == parentBuildingId) {
                pendingBuildingSelection = i
                tempFloors = tempBuildings[i].sortedFloors
                break
            }
        }
        for (i in tempFloors.indices) {
            if (tempFloors[i].id == floorId) {
                pendingFloorSelection = i
                break
            }
        }
    }

    /**
     * Changes visibility only when the requested state differs from the current one.
     */
    private fun showProgressDialog(show: Boolean) {
        if (!show && binding.progressDialog.visibility == View.VISIBLE) {
            binding.progressDialog.visibility = View.INVISIBLE
        } else if (show && binding.progressDialog.visibility != View.VISIBLE) {
            binding.progressDialog.visibility = View.VISIBLE
        }
    }

    private fun clearMap() {
        binding.mapWebView.loadUrl("about:blank")
    }

    /**
     * Clears the binding so views are not held after they are destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Replaces an adapter's contents with the given items.
     */
    private fun <T> ArrayAdapter<T>.setItems(items: Collection<T>) {
        clear()
        addAll(items)
    }
}
