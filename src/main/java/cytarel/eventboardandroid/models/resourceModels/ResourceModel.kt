/*
 * Wraps one JSON page of room resources together with its optional paging Meta counts.
 */
package cytarel.eventboardandroid.models.resourceModels

import com.google.gson.annotations.SerializedName
import cytarel.eventboardandroid.dto.organization.RoomResourceDto

data class ResourceModel(

	@field:SerializedName("room_resources")
	val roomResources: List<RoomResourceDto>,

	@field:SerializedName("meta")
	val meta: Meta?
)
