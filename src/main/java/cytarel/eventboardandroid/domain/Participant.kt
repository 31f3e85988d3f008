/*
 * Carries one participant's id, name, email and check-in status across Android process or
 * component boundaries as a Parcelable. writeToParcel and CREATOR must keep the same field order,
 * and Reservation parcels its participants by calling both directly.
 */
package cytarel.eventboardandroid.domain

import android.os.Parcel
import android.os.Parcelable

data class Participant(val id: Long, val name: String, val email: String, val checkInStatus: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(id)
            writeString(name)
            writeString(email)
            writeString(checkInStatus)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Participant> = object : Parcelable.Creator<Participant> {
            // Reads fields in the order writeToParcel wrote them; each !! throws if a string comes
            // back null instead of building a Participant.
            override fun createFromParcel(parcel: Parcel) = Participant(
                    id = parcel.readLong(),
                    name = parcel.readString()!!,
                    email = parcel.readString()!!,
                    checkInStatus = parcel.readString()!!)

            override fun newArray(size: Int): Array<Participant?> = arrayOfNulls(size)
        }
    }
}
