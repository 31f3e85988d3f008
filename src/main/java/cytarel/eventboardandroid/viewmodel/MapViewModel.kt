/*
 * Backs a floor-map screen by joining a floor's map JSON with its rooms' availability, offering
 * campus/building/floor pickers, searching rooms in the device's building and handling taps on map
 * rooms. Org structure comes from RetrieveMapsWorker and room data from RoomRepository; results go
 * to private MutableLiveData that views read through read-only getters. displayMap fills
 * displayedRoomModels, which onMapRoomClick and isClickedRoomOnDisplayedFloor read, so those
 * answer false until a floor's availability has arrived. Every subscription is handed to the base
 * class's composite disposable.
 */
package cytarel.eventboardandroid.viewmodel

import android.app.Application
import androidx.core.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.domain.organization.RoomInfo
import cytarel.eventboardandroid.models.availabilityModels.SpaceAvailability
import cytarel.eventboardandroid.models.orgStructureModels.Building
import cytarel.eventboardandroid.models.orgStructureModels.Campus
import cytarel.eventboardandroid.models.orgStructureModels.Floor
import cytarel.eventboardandroid.models.orgStructureModels.Room
import cytarel.eventboardandroid.repository.RoomRepository
import cytarel.eventboardandroid.sync.RetrieveMapsWorker
import cytarel.eventboardandroid.sync.SchedulerProvider
import cytarel.eventboardandroid.utilities.GlobalErrorChannel
import cytarel.eventboardandroid.viewmodel.common.LiveDataEvent
import io.reactivex.functions.BiFunction
import timber.log.Timber
import java.util.Locale
import javax.inject.Inject

class MapViewModel @Inject constructor(
    val app: Application,
    private val retrieveMapsWorker: RetrieveMapsWorker,
    private val schedulerProvider: SchedulerProvider,
    private val globalErrorChannel: GlobalErrorChannel,
    private val roomRepository: RoomRepository
    ) : BaseViewModel(app) {

    val errorLiveData: LiveData<LiveDataEvent<Throwable>>
        get() = _errorLiveData
    private val _errorLiveData = MutableLiveData<LiveDataEvent<Throwable>>()

    val mapDataResultLiveData: LiveData<MapDataResult?>
        get() = _mapDataResultLiveData
    private val _mapDataResultLiveData = MutableLiveData<MapDataResult?>()

    val progressLiveData: LiveData<LiveDataEvent<Boolean>>
        get() = _progressLiveData
    private val _progressLiveData = MutableLiveData<LiveDataEvent<Boolean>>()

    val showRoomLiveData: LiveData<LiveDataEvent<RoomInfo>>
        get() = _showRoomLiveData
    private val _showRoomLiveData = MutableLiveData<LiveDataEvent<RoomInfo>>()

    val searchRoomsLiveData: LiveData<List<Pair<Room, Floor>>>
        get() = _searchRoomsLiveData
    private val _searchRoomsLiveData = MutableLiveData<List<Pair<Room, Floor>>>()

    val locationsDataResultLiveData: LiveData<LocationsDataResult?>
        get() = _locationsDataResultLiveData
    private val _locationsDataResultLiveData = MutableLiveData<LocationsDataResult?>()

    /**
     * Posts one event per map tap, true only when the tapped room accepts reservations.
     */
    val allowedReservationsLiveData: LiveData<LiveDataEvent<Boolean>>
        get() = _allowedReservationsLiveData
    private val _allowedReservationsLiveData = MutableLiveData<LiveDataEvent<Boolean>>()

    class MapDataResult(
        val mapRawJson: String,
        val spaceAvailabilities: List<SpaceAvailability>,
        val roomIdToDisplay: Long? = null
    )
    class LocationsDataResult(
        val campuses: List<Campus>,
        val buildings: List<Building>,
        val floors: List<Floor>,
        val selectedCampus: Int,
        val selectedBuilding: Int,
        val selectedFloor: Int
    )

    /**
     * Last successful map result, reposted by retry; removeMapDataResult clears it so a later
     * retry reposts nothing.
     */
    private var mapDataResult: MapDataResult? = null
    /**
     * Rooms of the floor last requested by displayMap; emptied at the start of each call and
     * refilled only when that floor's availability request succeeds.
     */
    private val displayedRoomModels = mutableListOf<RoomInfo>()
    /**
     * Built at construction, so it is empty if the org structure has not loaded yet.
     */
    private var roomList = buildRoomList()
    fun searchRooms(query: String) {
        // Rebuilt lazily because the org structure may have loaded after construction; a building
        // with no rooms triggers a rebuild on every search.
        if (roomList.isEmpty()) { roomList = buildRoomList() }
        val lowercaseQuery = query.lowercase(Locale.ROOT)
        // Case-insensitive substring match: query "Conf" becomes "conf" and matches "Big
        // Conference"; rooms with a null name never match, and an empty query matches every named
        // room.
        val result = roomList.filter { it.first?.name?.lowercase(Locale.ROOT)?.contains(lowercaseQuery) == true }
        _searchRoomsLiveData.postValue(result)
    }

    private fun buildRoomList() : MutableList<Pair<Room, Floor>> {
        val roomList = mutableListOf<Pair<Room, Floor>>()
        val orgStructureModel = retrieveMapsWorker.orgStructureModel ?: return roomList
        val org = orgStructureModel.org ?: return roomList
        val campuses = org.sortedCampuses ?: return roomList
        val allBuilding = mutableListOf<Building>()
        campuses.forEach { campus ->
            allBuilding.addAll(campus.sortedBuildings)
        }
        // Only the building whose id equals the repository's buildingId contributes rooms; each
        // room is paired with its floor.
        val building = allBuilding.find { it.id == roomRepository.buildingId.toInt() } ?: return roomList
        building.sortedFloors.forEach { floor ->
            floor.rooms.forEach { room ->
                roomList.add(Pair(room, floor))
            }
        }
        return roomList
    }

    fun displayMapForCurrentRoom() {
        val roomInfo = roomRepository.deviceRoomInfo ?: return
        val floor = roomRepository.getDeviceFloor() ?: return
        displayMap(floor.id.toInt(), floor.mapDataId, roomInfo.room.id)
    }

    fun displayMap(floorId: Int, mapDataId: Long, roomIdToDisplay: Long? = null) {
        displayedRoomModels.clear()

        // Filling displayedRoomModels here, before the zip combines results, means clicks are
        // checked against the new floor even if the map request fails.
        val getFloorRoomsRequest =
            roomRepository.getAllSpacesWithAvailability(floorId)
                .doOnSuccess { rooms ->
                    displayedRoomModels.addAll(rooms.map { it.roomInfo })
                }.doOnError {
                    // A failure here reaches the global channel and, through the zip below,
                    // errorLiveData as well.
                    globalErrorChannel.postError(GlobalErrorChannel.ErrorData(
                        app.getString(R.string.error_request_floor_availability),
                        it))
                }

        // zipWith emits only once both the map and the availability requests succeed; either
        // failure goes to the error consumer.
        val subscription = retrieveMapsWorker.retrieveMap(mapDataId)
            .zipWith(getFloorRoomsRequest,
                BiFunction { mapDataModel: RetrieveMapsWorker.MapData, rooms: List<SpaceAvailability> ->
                MapDataResult(mapDataModel.mapRawJson, rooms, roomIdToDisplay)
            })
            .subscribe(
            {
                Timber.d("Map and Room availability has been received")
                mapDataResult = it
                _mapDataResultLiveData.postValue(it)
            },
            {
                _errorLiveData.postValue(LiveDataEvent(it))
            }
        )
        addToCompositeDisposable(subscription)
    }

    private fun isRoomAllowedReservations(roomId: Long): Boolean {
        // Comparing with true treats a null reservation flag as not allowed.
        return displayedRoomModels.any { it.room.id == roomId && it.settings.eventBoard.isAllowReservations == true }
    }

    fun onMapRoomClick(roomId: Long) {
        // Rooms that refuse reservations only post false; no room request is made and no progress
        // is shown.
        if (!isRoomAllowedReservations(roomId)) {
            _allowedReservationsLiveData.postValue(LiveDataEvent(false))
            return
        }
        _allowedReservationsLiveData.postValue(LiveDataEvent(true))

        _progressLiveData.postValue(LiveDataEvent(true))

        // Progress is turned off only on error; on success just the room is posted. Both doOnError
        // steps run in order, so the final error consumer only logs.
        val subscription = roomRepository.createRequestRoomModelSingle(roomId, false)
            .observeOn(schedulerProvider.uiScheduler)
            .doOnError { _errorLiveData.postValue(LiveDataEvent(it)) }
            .doOnError { _progressLiveData.postValue(LiveDataEvent(false)) }
            .subscribe({ roomInfo ->
            showRoom(roomInfo)
        }, { Timber.e(it) })
        addToCompositeDisposable(subscription)
    }

    fun initLocations() {
        val orgStructureModel = retrieveMapsWorker.orgStructureModel
        val campuses = orgStructureModel?.org?.sortedCampuses
        if (campuses == null) {
            _locationsDataResultLiveData.postValue(null)
            return
        }

        // indexOfFirst gives -1 when the repository's campus is absent; coerceAtLeast turns that
        // into 0, e.g. no match selects the first campus. Buildings and floors below fall back the
        // same way.
        val selectedCampus = campuses.indexOfFirst { it.id.toLong() == roomRepository.campusId }
            .coerceAtLeast(0)
        val campus = campuses[selectedCampus]

        val buildings = campus.sortedBuildings
        val deviceFloor = roomRepository.getDeviceFloor()
        val selectedBuilding = buildings.indexOfFirst { deviceFloor?.buildingId == it.id.toLong() }
            .coerceAtLeast(0)
        val building = buildings[selectedBuilding]

        val floors = building.sortedFloors
        // With no device floor nothing matches, so the first floor is selected.
        val selectedFloor = floors.indexOfLast { deviceFloor?.id == it.id.toLong() }
            .coerceAtLeast(0)

        _locationsDataResultLiveData.postValue(
            LocationsDataResult(
                campuses, buildings, floors,
                selectedCampus, selectedBuilding, selectedFloor
            )
        )
    }

    private fun showRoom(roomInfo: RoomInfo) {
        _showRoomLiveData.postValue(LiveDataEvent(roomInfo))
    }

    /**
     * True only if a room of the given floor is among those loaded by the last displayMap.
     */
    fun isClickedRoomOnDisplayedFloor(floorId: Long): Boolean {
        return displayedRoomModels.any { it.room.floorId == floorId }
    }

    fun removeMapDataResult() {
        mapDataResult = null
        _mapDataResultLiveData.postValue(null)
    }

    fun retry() {
        // Reloads map data, then refreshes the pickers and reposts any cached map result inside
        // doOnSuccess, which is why the success consumer is empty.
        val subscription = retrieveMapsWorker.getMapData().doOnSuccess {
            initLocations()
            mapDataResult?.let { _mapDataResultLiveData.postValue(it) }
        }.subscribe({}, { _errorLiveData.postValue(LiveDataEvent(it)) })

        addToCompositeDisposable(subscription)
    }
}
