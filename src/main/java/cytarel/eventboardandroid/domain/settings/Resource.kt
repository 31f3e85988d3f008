/*
 * Pairs an admin email with an optional list of Schedule objects. The list is parcelled as a
 * presence flag, then a count, then each Schedule in order.
 */
package cytarel.eventboardandroid.domain.settings

import android.os.Parcel
import android.os.Parcelable

data class Resource(val adminEmail: String?,
               val scheduleList: List<Schedule>?): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(adminEmail)
            if (scheduleList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The count lets the reader loop without an end marker. An empty list writes 1
                // then 0 and comes back empty, unlike null, which writes only 0 and comes back
                // null.
                writeInt(scheduleList.size)
                for (schedule in scheduleList) {
                    schedule.writeToParcel(this, flags)
                }
            }
        }
    }

    override fun describeContents() = 0
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Resource> {
            override fun createFromParcel(source: Parcel) = Resource(source.readString(),
                    if (source.readInt() == 0) null else {
                        val result = mutableListOf<Schedule>()
                        val size = source.readInt()
                        for (i in 0 until size) {
                            result.add(Schedule.CREATOR.createFromParcel(source))
                        }
                        result
                    })
            override fun newArray(size: Int) = arrayOfNulls<Resource?>(size)
        }
    }
}
