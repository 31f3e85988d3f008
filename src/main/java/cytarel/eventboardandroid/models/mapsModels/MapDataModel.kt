/*
 * Links a map data entry's id to the cloud file that holds its contents.
 */
package cytarel.eventboardandroid.models.mapsModels

import com.google.gson.annotations.SerializedName

class MapDataModel(@SerializedName("cloud_file")
                   var cloudFile: MapCloudFile,
                   @SerializedName("id")
                   var id: Int)
