/*
 * Declares room and floor lookups for the device's building as RxJava Singles, alongside campus,
 * building and device-room state that callers can read and set. The device room is nullable, and
 * getDeviceFloor and isMapsEnabled answer synchronously rather than through a stream.
 */
package cytarel.eventboardandroid.repository

import cytarel.eventboardandroid.domain.organization.FilterRoom
import cytarel.eventboardandroid.domain.organization.Floor
import cytarel.eventboardandroid.domain.organization.RoomInfo
import cytarel.eventboardandroid.domain.organization.RoomResource
import cytarel.eventboardandroid.models.availabilityModels.SpaceAvailability
import cytarel.eventboardandroid.repository.impl.RoomRepositoryImpl
import io.reactivex.Single
import org.joda.time.DateTime

interface RoomRepository {
    /**
     * Returns a RoomListResult for the rooms of the current building, relative to the startDate argument.
     */
    fun getAvailableRoomsForCurrentBuilding(startDate: Long): Single<RoomRepositoryImpl.RoomListResult>
    fun requestRoomResources(roomId: Long): Single<List<RoomResource>>
    /**
     * Both range bounds default to null, so callers may pass only a floor id; an implementation
     * decides what an absent bound means.
     */
    fun getAllSpacesWithAvailability(
        floorId: Int,
        rangeStartAtSec: DateTime? = null,
        rangeEndAtSec: DateTime? = null
    ): Single<List<SpaceAvailability>>

    fun getAvailableRoomsByFloorId(floorId: Long): Single<List<FilterRoom>>

    fun createRequestRoomModelSingle(roomId: Long, isDeviceRoom: Boolean): Single<RoomInfo>

    /**
     * Returns synchronously; null while no device room is loaded.
     */
    fun getDeviceFloor(): Floor?

    var campusId: Long

    var buildingId: Long

    var deviceRoomInfo: RoomInfo?

    fun isMapsEnabled(): Boolean
}
