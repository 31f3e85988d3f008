/*
 * Carries one floor's building, map and floor ids, its name and number, and the ids of its rooms,
 * and flattens them into a Parcel and back. writeToParcel writes the fields in a fixed order, and
 * createFromParcel reads them back in that same order. The room id list is sent as a count
 * followed by that many longs.
 */
package cytarel.eventboardandroid.domain.organization

import android.os.Parcel
import android.os.Parcelable

data class Floor(
    /** Building id */
    val buildingId: Long,
    /** Floor description */
    val description: String?,
    /** Floor id on the back */
    val id: Long,
    /** Associated map data id on the back */
    val mapDataId: Long,
    /** Floor name */
    val name: String,
    /** Floor number */
    val number: Long,
    /** Floor's room ids */
    val roomIdList: List<Long>,
) :  Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(buildingId)
        parcel.writeString(description)
        parcel.writeLong(id)
        parcel.writeLong(mapDataId)
        parcel.writeString(name)
        parcel.writeLong(number)
        // The size goes first so the reader knows how many longs follow. For example, rooms [4, 9]
        // are written as 2, 4, 9.
        parcel.writeInt(roomIdList.size)
        roomIdList.forEach { id ->
            parcel.writeLong(id)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Floor> {
        /**
         * The reads must keep the write order, because a Parcel has no field names.
         */
        override fun createFromParcel(parcel: Parcel): Floor {
            return Floor(
                parcel.readLong(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong(),
                ArrayList<Long>().also { list ->
                    repeat(parcel.readInt()) {
                        // Each pass reads one long, and a count of 0 leaves an empty list for a
                        // floor with no rooms.
                        list.add(parcel.readLong())
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<Floor?> {
            return arrayOfNulls(size)
        }
    }
}
