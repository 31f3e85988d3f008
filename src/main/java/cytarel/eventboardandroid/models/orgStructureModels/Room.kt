/*
 * Holds one room record from a JSON payload, mapping snake_case keys such as room_type and
 * parent_id onto properties.
 */
package cytarel.eventboardandroid.models.orgStructureModels

import com.google.gson.annotations.SerializedName

data class Room(

    @field:SerializedName("name")
    val name: String? = null,

    @SerializedName("room_type")
    val roomType: String? = null,

    @SerializedName("parent_id")
    val parentId: Int? = null,

    @SerializedName("id")
    val id: Long = -1,

    @SerializedName("type")
    val type: String? = null
)
