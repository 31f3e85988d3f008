/*
 * Lets a Room (one room with its floor, devices, calendar, booking limits and resources) travel
 * through an Android Parcel, and tells whether the room counts as licensed. writeToParcel lays the
 * fields out in one fixed order, and CREATOR.createFromParcel reads them back in exactly that
 * order, so the two must always change together. Each nullable list, Long or nested object is
 * preceded by an Int flag, 0 for null and 1 for present, and lists then carry their size before
 * their items.
 */
package cytarel.eventboardandroid.domain.organization

import android.os.Parcel
import android.os.Parcelable
import cytarel.eventboardandroid.models.DeviceBeacon
import java.util.Date
import java.util.GregorianCalendar

data class Room(
    val id: Long,
    val floorId: Long,
    val deviceIdList : List<Long>?,

    val name : String?,
    val number : String?,
    val description : String?,
    val notes : String?,
    val photoUrl : String?,

    val capacity: Int,
    val isPrivate : Boolean,
    val licenseId : String?,
    val calendarName : String?,
    val calendarId : Long?,
    val type : String?,

    val createdAt: Date?,
    val updatedAt: Date?,
    val expiresAt: Date?,

    val beacon: DeviceBeacon?,
    val isBookingRestricted: Boolean,
    val bookingRestrictedGroupIds: List<Long>?,

    val floor: Floor?,
    val roomResources: List<RoomResource>

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable strings rely on Parcel.writeString, which records null by itself, so they need no
     * flag; Booleans are stored as Int 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(floorId)

        // For example, a null list writes just 0, while listOf(5L, 9L) writes 1, then 2, then 5
        // and 9.
        if(deviceIdList == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeInt(deviceIdList.size)
            deviceIdList.forEach {
                out.writeLong(it)
            }
        }

        out.writeString(name)
        out.writeString(number)
        out.writeString(description)
        out.writeString(notes)
        out.writeString(photoUrl)

        out.writeInt(capacity)
        out.writeInt(if(isPrivate) 1 else 0)
        out.writeString(licenseId)
        out.writeString(calendarName)

        if(calendarId == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeLong(calendarId)
        }

        out.writeString(type)

        // Dates go through Java serialization, which keeps null, so readSerializable hands back
        // either an equal Date or null.
        out.writeSerializable(createdAt)
        out.writeSerializable(updatedAt)
        out.writeSerializable(expiresAt)

        if(beacon == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            // The beacon's fields are written inline right after the flag, so its reader must take
            // exactly what this writes before the next field is read.
            beacon.writeToParcel(out, flags)
        }

        out.writeInt(if(isBookingRestricted) 1 else 0)

        if(bookingRestrictedGroupIds == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeInt(bookingRestrictedGroupIds.size)
            bookingRestrictedGroupIds.forEach {
                out.writeLong(it)
            }
        }

        if(floor == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            floor.writeToParcel(out, flags)
        }

        // roomResources is never null, so it carries a count with no presence flag; an empty list
        // writes only 0.
        out.writeInt(roomResources.size)
        roomResources.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Room> = object : Parcelable.Creator<Room> {
            override fun createFromParcel(parcel: Parcel): Room {

                // Reads must follow writeToParcel step for step; one missed or extra read shifts
                // every later field and corrupts the whole Room.
                val id = parcel.readLong()
                val floorId = parcel.readLong()

                var deviceList : ArrayList<Long>? = null
                // The empty branch leaves deviceList null when the flag is 0.
                if(parcel.readInt() == 0) {

                }
                else {
                    var length = parcel.readInt()
                    deviceList = ArrayList<Long>(length)

                    for(i in 0 until length) {
                        deviceList.add(parcel.readLong())
                    }
                }

                val name = parcel.readString()
                val number = parcel.readString()
                val description = parcel.readString()
                val notes = parcel.readString()
                val photoUrl = parcel.readString()

                val capacity = parcel.readInt()
                // Any nonzero Int reads as true, matching the 1 written for true.
                val isPrivate = parcel.readInt() != 0
                val licenseId = parcel.readString()
                val calendarName = parcel.readString()

                var calendarId : Long? = null
                // switch is reused for the calendarId flag here and the beacon flag below.
                var switch = parcel.readInt()

                if(switch == 0) {

                }
                else {
                    calendarId = parcel.readLong()
                }

                val type = parcel.readString()

                val createdAt = parcel.readSerializable() as Date?
                val updatedAt = parcel.readSerializable() as Date?
                val expiresAt = parcel.readSerializable() as Date?

                var beacon : DeviceBeacon? = null
                switch = parcel.readInt()

                if(switch == 0) {

                }
                else {
                    beacon = DeviceBeacon.CREATOR.createFromParcel(parcel)
                }

                val isBookingRestricted = if(parcel.readInt() == 0) false else true
                var bookingRestrictedGroupIds : ArrayList<Long>? = null
                if(parcel.readInt() == 0) {

                }
                else {
                    var length = parcel.readInt()
                    bookingRestrictedGroupIds = ArrayList<Long>(length)

                    for(i in 0 until length) {
                        bookingRestrictedGroupIds.add(parcel.readLong())
                    }
                }

                var floor : Floor? = null
                if(parcel.readInt() == 0) {

                }
                else {
                    // Floor reads its own fields inline, mirroring floor.writeToParcel on the
                    // writing side.
                    floor = Floor.CREATOR.createFromParcel(parcel)
                }

                // Exactly resourcesLength items are read, each through RoomResource.CREATOR, in
                // the order they were written.
                var resourcesLength = parcel.readInt()
                var roomResources = ArrayList<RoomResource>(resourcesLength)
                for(i in 0 until resourcesLength) {
                    roomResources.add(RoomResource.CREATOR.createFromParcel(parcel))
                }

                return Room(id,  floorId, deviceList, name, number, description,
                    notes, photoUrl, capacity, isPrivate, licenseId, calendarName, calendarId,
                    type, createdAt, updatedAt, expiresAt, beacon, isBookingRestricted, bookingRestrictedGroupIds, floor, roomResources)
            }

            // The array starts filled with nulls, as Parcelable.Creator expects.
            override fun newArray(size: Int): Array<Room?> {
                return arrayOfNulls(size)
            }

        }


    }

    /**
     * Returns true when licenseId holds at least one character, otherwise when expiresAt lies
     * after the current time, and false in every other case. For example, a null licenseId with
     * expiresAt one hour ahead gives true, and the same room checked two hours later gives false.
     */
    fun isLicensed() : Boolean {
        if(licenseId != null && !licenseId.isEmpty()) return true
        if(expiresAt != null && expiresAt.time > GregorianCalendar().timeInMillis) return true
        return false
    }
}
