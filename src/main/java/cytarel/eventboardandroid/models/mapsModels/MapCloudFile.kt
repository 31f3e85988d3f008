/*
 * Describes one map file in cloud storage by its id, an optional category and the URL to download
 * it from.
 */
package cytarel.eventboardandroid.models.mapsModels

import com.google.gson.annotations.SerializedName

data class MapCloudFile (
    @SerializedName("id")
    val id:Int,
    @SerializedName("category")
    val category:String?,
    @SerializedName("download_url")
    val downloadUrl:String,
)
