/*
 * Wraps a single MapDataModel under the JSON key mapdata.
 */
package cytarel.eventboardandroid.models.mapsModels

import com.google.gson.annotations.SerializedName

data class MapDataModelBody(
    @SerializedName("mapdata")
    val mapDataModel: MapDataModel
)
