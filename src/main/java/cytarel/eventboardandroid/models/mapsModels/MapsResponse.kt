/*
 * Parses a maps listing of floors, map data entries and pagination meta, and serves it through
 * PaginatedData, with meta as metaData and the map data entries as items.
 */
package cytarel.eventboardandroid.models.mapsModels

import com.google.gson.annotations.SerializedName

import cytarel.eventboardandroid.dto.organization.FloorDto
import cytarel.eventboardandroid.models.Meta
import cytarel.eventboardandroid.networking.PaginatedData

data class MapsResponse(@SerializedName("floors")
                        val floors: List<FloorDto>,
                        @SerializedName("mapdata")
                        val mapdata: List<MapDataModel>,
                        @SerializedName("meta")
                        val meta: Meta) : PaginatedData<MapDataModel> {
    override val metaData: Meta
        get() = meta
    /**
     * Floors are left out of items, so paging code sees only map data entries.
     */
    override val items: List<MapDataModel>
        get() = mapdata
}
