/*
 * Gson model of one broadcast schedule entry; each JSON key is bound by its SerializedName
 * annotation rather than by the property name.
 */
package cytarel.eventboardandroid.dto.broadcast

import com.google.gson.annotations.SerializedName

/**
 * startTime and endTime are second offsets that the startDateTime and endDateTime extensions add
 * to the dates. The JSON key for isDismissible keeps the spelling is_dismissable.
 */
data class BroadcastDto(
	@SerializedName("id")
	val id: Long,
	@SerializedName("start_date")
	val startDate: String?,
	@SerializedName("end_date")
	val endDate: String?,
	@SerializedName("start_time")
	val startTime: Long?,
	@SerializedName("end_time")
	val endTime: Long?,
	@SerializedName("device_ids")
	val deviceIds: List<String>?,
	@SerializedName("card_id")
	val cardId: Long?,
	@SerializedName("is_dismissable")
	val isDismissible: Boolean
)
