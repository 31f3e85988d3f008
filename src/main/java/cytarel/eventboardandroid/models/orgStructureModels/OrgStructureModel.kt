package cytarel.eventboardandroid.models.orgStructureModels

import com.google.gson.annotations.SerializedName

/**
 * The organization's campuses > buildings > floors > rooms, as the org structure call returns it.
 */
data class OrgStructureModel(
    @SerializedName("org")
    val org: Org = Org()
) {
    data class Org(
        @SerializedName("sorted_campuses")
        val sortedCampuses: List<Campus> = emptyList()
    )
}
