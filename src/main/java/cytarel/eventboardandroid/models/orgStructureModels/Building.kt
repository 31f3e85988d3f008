package cytarel.eventboardandroid.models.orgStructureModels

import com.google.gson.annotations.SerializedName

data class Building(
    @SerializedName("id")
    val id: Int = 0,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("sorted_floors")
    val sortedFloors: List<Floor> = emptyList()
) {
    /** Set by RetrieveMapsWorker when one of its floors has a map; not part of the JSON. */
    @Transient var hasMaps: Boolean = false
}
