/*
 * Holds an SOS report with resource id, room id and description, each optionally null.
 */
package cytarel.eventboardandroid.models.sosModels

import com.google.gson.annotations.SerializedName

data class Sos(

	@field:SerializedName("resource_id")
	val resourceId: Long? = null,

	@SerializedName("room_id")
	val roomId: Long? = null,

	@field:SerializedName("description")
	val description: String? = null
)
