package cytarel.eventboardandroid.models.orgStructureModels

import com.google.gson.annotations.SerializedName

data class Floor(
    @SerializedName("id")
    val id: Int = 0,

    @SerializedName("name")
    val name: String? = null,

    /** The building the floor belongs to. */
    @SerializedName("parent_id")
    val parentId: Int = 0,

    @SerializedName("rooms")
    val rooms: List<Room> = emptyList()
) {
    /** Set by RetrieveMapsWorker from the map data response; not part of the JSON. */
    @Transient var mapDataId: Long = 0L
    @Transient var hasMaps: Boolean = false
}
