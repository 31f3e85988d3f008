/*
 * Pairs a RoomInfo with its availability, which may be null.
 */
package cytarel.eventboardandroid.models.availabilityModels

import cytarel.eventboardandroid.domain.organization.RoomInfo

data class SpaceAvailability (
    val roomInfo: RoomInfo,
    val availability: Availability?
)
