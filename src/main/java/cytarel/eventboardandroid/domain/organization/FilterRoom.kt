/*
 * Holds one room's filter data (id, name, description, capacity and optional available time) and
 * flattens it into an Android Parcel and back. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order, because a Parcel carries values only by position. The
 * nullable availableFor is sent as an int flag that is followed by the double only when a value
 * exists.
 */
package cytarel.eventboardandroid.domain.organization

import android.os.Parcel
import android.os.Parcelable

data class FilterRoom(
    /** Room id on the back */
    val id: Long,
    /** Room name */
    val name: String?,
    /** Room description */
    val description: String?,
    /** Room capacity */
    val capacity: Int,
    /** Room available time */
    val availableFor: Double?
) :  Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeInt(capacity)
        // A nullable Double can't be written directly, so a flag comes first: 1 followed by the
        // value, or 0 alone when it is absent.
        if (availableFor != null) {
            parcel.writeInt(1)
            parcel.writeDouble(availableFor)
        }
        else{
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterRoom> {
        override fun createFromParcel(parcel: Parcel): FilterRoom {
            // The reads follow writeToParcel's order exactly, so swapping any two reads would
            // shift every later value.
            return FilterRoom(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // The double is read only after a non-zero flag, which mirrors the write side.
                    parcel.readDouble()
                })
        }

        override fun newArray(size: Int): Array<FilterRoom?> {
            return arrayOfNulls(size)
        }
    }
}
