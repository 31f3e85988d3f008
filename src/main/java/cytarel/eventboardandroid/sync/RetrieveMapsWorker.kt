package cytarel.eventboardandroid.sync

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import cytarel.eventboardandroid.R
import cytarel.eventboardandroid.dto.organization.FloorDto
import cytarel.eventboardandroid.models.mapsModels.MapDataModel
import cytarel.eventboardandroid.models.orgStructureModels.Campus
import cytarel.eventboardandroid.models.orgStructureModels.OrgStructureModel
import cytarel.eventboardandroid.utilities.GlobalErrorChannel
import cytarel.eventboardandroid.utilities.getPaginatedData

import io.reactivex.Single

import java.util.Collections

import javax.inject.Inject

import timber.log.Timber

class RetrieveMapsWorker @Inject constructor(
        @ApplicationContext private val context: Context,
        private val ebSync: EBSync,
        private val api: DeviceAPI,
        private val schedulerProvider: SchedulerProvider,
        internal val authDeviceAPI: AuthDeviceAPI,
        private val globalErrorChannel: GlobalErrorChannel
) {

    /**
     * Last org structure fetched for the user's organization
     */
    var orgStructureModel: OrgStructureModel? = null
        /**
         * Only assigned when an org structure request succeeds. It stays null until then and keeps
         * the previous value if a later request fails.
         */
        private set

    /**
     * In-memory cache of downloaded map data, keyed by map id.
     */
    private val mapDataCache = Collections.synchronizedMap(mutableMapOf<Long, MapData>())

    /**
     * Holds the downloaded map body unparsed, exactly as downloadMap returned it.
     */
    class MapData(val mapRawJson: String)

    /**
     * Returns cached map data if present, otherwise requests the map data model
     * and downloads the map from its cloud file, caching the result.
     */
    fun retrieveMap(mapId: Long): Single<MapData> {
        // The cache is checked when this method is called, not on subscription. Two calls for the
        // same id made before either download completes will both download, and the later result
        // overwrites the entry.
        return mapDataCache[mapId]?.let {
            Single.just(it)
        } ?: requestMapData(mapId)
                .flatMap { mapDataModel ->
                    api.downloadMap(mapDataModel.cloudFile.downloadUrl)
                            .map { MapData(it) }
                            .doOnSuccess { mapDataCache[mapId] = it }
                }
    }

    /**
     * Sends request for orgstructure for this organizationId
     * storing result for caching and return.  Never emits when the user has no organization.
     */
    private fun requestOrganizationStructure(): Single<OrgStructureModel> {
        // A missing user or organization id yields Single.never(), so getMapData neither succeeds
        // nor posts an error in that case.
        return ebSync.user?.organizationId
                ?.let { authDeviceAPI.requestOrgStructure(it).doOnSuccess { orgStructModel -> this.orgStructureModel = orgStructModel } }
                ?: Single.never()
    }

    private fun requestMapData(mapId: Long): Single<MapDataModel> {
        return authDeviceAPI.requestMapData(mapId)
                .map { mapsResponse -> mapsResponse.mapDataModel }
                .observeOn(schedulerProvider.uiScheduler)
                .doOnError { error ->
                    val errorMessage = context.getString(R.string.error_request_map_data)

                    // This runs after observeOn, so the error is posted on the ui scheduler, and
                    // the error still reaches the subscriber.
                    globalErrorChannel.postError(
                            GlobalErrorChannel.ErrorData(
                                    errorMessage,
                                    error))
                }
    }

    /**
     * retrieves map info for the current organization.  Needs organization structure to exist so use this
     * to get that data first.
     *
     * Method is ordered to take these two separate calls and combine them into single list
     * that has been synced against the organization/building/floors data for map_data_id and hasmaps flags
     */
    fun getMapData(): Single<List<MapDataModel>> {

        // The org structure is refetched on every call and must arrive before map pages are
        // requested, since their floors are written into it.
        return requestOrganizationStructure()
                .flatMap { orgStructureModel ->

                    getPaginatedData { authDeviceAPI.getMapData(page = it) }
                            .doOnSuccess { mapResponses ->

                                // take out of list floors objects which will be needed to add map data ids to floors
                                val extractedFloors = mapResponses.map { mapsResponse ->
                                    mapsResponse.floors
                                }.flatten()

                                // now do insertion of map ids into the current orgstructured
                                initMapInfo(orgStructureModel.org.sortedCampuses, extractedFloors)

                                // initMapInfo mutates the org structure before the switch to the
                                // ui scheduler, so subscribers see the flags already set.
                                Timber.d("Completed adding map data ids to floors")
                            }
                            .map { mapsResponseList ->
                                mapsResponseList.map { infoResponse ->

                                    infoResponse.mapdata
                                }.flatten()
                            }
                }
                .observeOn(schedulerProvider.uiScheduler)
                .doOnError { error ->
                    val errorMessage = context.getString(R.string.error_request_maps_data)

                    globalErrorChannel.postError(
                            GlobalErrorChannel.ErrorData(
                                    errorMessage,
                                    error))
                }
    }

    /**
     * Logic flow is to walk through orgstructure and then the map data response
     * We expect that the map data response will have floors with IDs that match things in the orgstructure
     */
    private fun initMapInfo(campusList: List<Campus>, mapFloors: List<FloorDto>) {
        // go through orgstructure data in campus -> building -> floor order
        for (campus in campusList) {
            for (building in campus.sortedBuildings) {
                for (floor in building.sortedFloors) {

                    // This is a linear scan per floor, and with duplicate floor ids the first
                    // match wins. Unmatched floors are left as they are and never reset.
                    val foundMapFloor = mapFloors.firstOrNull { mapFloor ->
                        mapFloor.id == floor.id.toLong()
                    }

                    // if we found a floor from maps info response then apply useful properties
                    // to floors, buildings and campus as this was denormalized
                    if (foundMapFloor != null) {
                        floor.mapDataId = foundMapFloor.mapDataId
                        floor.hasMaps = true
                        // One matching floor is enough to flag its building and campus.
                        building.hasMaps = true
                        campus.hasMaps = true
                    }
                }
            }
        }
    }

}
