/*
 * Models one room reservation, with its participants, and makes it Parcelable by writing every
 * field in a fixed order that createFromParcel reads back in the same order. Nullable doubles use
 * a presence flag, booleans become ints, the creation Date is serialized, and participants follow
 * a count. Adding, removing or reordering a field means changing writeToParcel and
 * createFromParcel together, or every later field is misread.
 */
package cytarel.eventboardandroid.domain

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Reservation(
        val id: Long = 0,
        val allDay: Boolean = false,
        val checkedInTime: Double? = null,
        val title: String? = null,
        val description: String = "",
        val startsAt: Long = 0,
        val endsAt: Long = 0,
        val createdAt: Date? = null,
        val calendarId: Long = 0,
        val calendarIdentifier: String? = null,
        val roomId: Long = 0,
        val identifier: String? = null,
        val creatorEmail: String? = null,
        val isPrivate: Boolean = false,
        val location: String? = null,
        val isPendingDelete: Boolean = false,
        val canAutoCheckIn: Boolean = false,
        val visibility: String? = null,
        val participants: List<Participant> = emptyList()
) : Parcelable {

    /**
     * Both null and 0.0 count as not checked in, so a zero timestamp never marks a reservation as
     * checked in.
     */
    val isCheckedIn: Boolean
        get() = checkedInTime != null && checkedInTime != 0.0


    /**
     * This startsAt is in epoch time seconds.
     */
    val startsAtAsMillis get() = startsAt * 1000

    /**
     * This endsAt is in epoch time seconds.
     */
    val endsAtAsMillis get() = endsAt * 1000

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(id)
            // Parcel writes booleans here as 1 or 0, and the reader treats any nonzero int as
            // true.
            writeInt(if (allDay) 1 else 0)
            // A presence flag goes before the double so null survives the round trip: the reader
            // reads the double only when the flag is nonzero.
            if (checkedInTime == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(checkedInTime)
            }
            writeString(title)
            writeString(description)
            writeLong(startsAt)
            writeLong(endsAt)
            // The Date goes through Java serialization, which also accepts null, and is cast back
            // to Date? on read.
            writeSerializable(createdAt)
            writeLong(calendarId)
            writeString(calendarIdentifier)
            writeLong(roomId)
            writeString(identifier)
            writeString(creatorEmail)
            writeInt(if (isPrivate) 1 else 0)
            writeString(location)
            writeInt(if (isPendingDelete) 1 else 0)
            writeInt(if (canAutoCheckIn) 1 else 0)
            writeString(visibility)
            // The count comes first so the reader knows how many participants follow. Each one is
            // written inline with Participant's own writeToParcel, with no per-item type header.
            writeInt(participants.size)
            for (participant in participants) {
                participant.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Reservation> = object : Parcelable.Creator<Reservation> {
            // Named arguments do not change read order here: Kotlin evaluates them as written,
            // which matches the write order above. description uses !!, so a null string in the
            // parcel throws.
            override fun createFromParcel(parcel: Parcel) = Reservation(
                    id = parcel.readLong(),
                    allDay = parcel.readInt() != 0,
                    checkedInTime = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    title = parcel.readString(),
                    description = parcel.readString()!!,
                    startsAt = parcel.readLong(),
                    endsAt = parcel.readLong(),
                    createdAt = parcel.readSerializable() as Date?,
                    calendarId = parcel.readLong(),
                    calendarIdentifier = parcel.readString(),
                    roomId = parcel.readLong(),
                    identifier = parcel.readString(),
                    creatorEmail = parcel.readString(),
                    isPrivate = parcel.readInt() != 0,
                    location = parcel.readString(),
                    isPendingDelete = parcel.readInt() != 0,
                    canAutoCheckIn = parcel.readInt() != 0,
                    visibility = parcel.readString(),
                    participants = mutableListOf<Participant>().apply {
                        // The count is read once, when the range is built. For example, a count of
                        // 2 gives 0..1 and reads two participants, while 0 gives an empty range
                        // and an empty list.
                        for (i in 0..(parcel.readInt() - 1)) {
                            add(Participant.CREATOR.createFromParcel(parcel))
                        }
                    })

            override fun newArray(size: Int): Array<Reservation?> = arrayOfNulls(size)
        }
    }
}
