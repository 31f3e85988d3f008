/*
 * Holds a scheduled broadcast window, the device ids it targets, whether it can be dismissed and
 * an optional card id. It writes these to an Android Parcel and rebuilds them through CREATOR.
 */
package cytarel.eventboardandroid.domain.broadcast

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime

data class Broadcast(val id: Long,
                     val startDateTime: DateTime,
                     val endDateTime: DateTime,
                     val deviceIds: List<String>,
                     val isDismissible: Boolean,
                     val cardId: Long?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go out in a fixed order that createFromParcel reads back exactly, so adding or
     * reordering one here without the same change there misreads every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        // Joda DateTime travels through Java serialization, which is why reading casts the
        // returned object back to DateTime.
        dest.writeSerializable(startDateTime)
        dest.writeSerializable(endDateTime)
        dest.writeStringList(deviceIds)
        dest.writeInt(if (isDismissible) 1 else 0)
        // A nullable long has no direct parcel form, so a 0 or 1 flag comes first: a null cardId
        // writes only 0, while a cardId of 42 writes 1 and then 42.
        if (cardId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(cardId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Broadcast> = object : Parcelable.Creator<Broadcast> {
            override fun createFromParcel(source: Parcel): Broadcast = Broadcast(
            id = source.readLong(),
            startDateTime = source.readSerializable() as DateTime,
            endDateTime = source.readSerializable() as DateTime,
            deviceIds = source.createStringArrayList() as List<String>,
            isDismissible = source.readInt() != 0,
            cardId = if (source.readInt() == 0) null else source.readLong()
            )
            override fun newArray(size: Int): Array<Broadcast?> = arrayOfNulls(size)
        }
    }
}
