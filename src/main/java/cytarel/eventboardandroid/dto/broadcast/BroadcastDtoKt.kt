@file:JvmName("BroadcastDtoKt")

package cytarel.eventboardandroid.dto.broadcast

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The [BroadcastDto.startDate] and [BroadcastDto.startTime] converted into one [DateTime] object in the system default time zone.
 */
val BroadcastDto.startDateTime
	get() = DateTime.parse(startDate)
		.toDateTime(DateTimeZone.getDefault())
		.plusSeconds(startTime?.toInt() ?: throw IllegalArgumentException("Required value was null."))

/**
 * The [BroadcastDto.endDate] and [BroadcastDto.endTime] converted into one [DateTime] object in the system default time zone.
 */
val BroadcastDto.endDateTime
	get() = DateTime.parse(endDate)
		.toDateTime(DateTimeZone.getDefault())
		.plusSeconds(endTime?.toInt() ?: throw IllegalArgumentException("Required value was null."))
