/*
 * Envelope for a schedule response: the JSON "schedules" array becomes schedule, and meta sits
 * alongside it.
 */
package cytarel.eventboardandroid.dto.broadcast

import com.google.gson.annotations.SerializedName

import cytarel.eventboardandroid.models.Meta

data class BroadcastScheduleWrapperDto(
	@SerializedName("schedules")
	val schedule: List<BroadcastDto>?,
	@SerializedName("meta")
	val meta: Meta?
)
