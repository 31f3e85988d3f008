/*
 * Holds three optional Long values for calendar update, configuration and ping. Each is parcelled
 * as an int presence flag, followed by the long only when the flag is 1.
 */
package cytarel.eventboardandroid.domain.settings

import android.os.Parcel
import android.os.Parcelable

data class PeriodicQueries(val calendarUpdate: Long?,
                      val configuration: Long?,
                      val ping: Long?): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (calendarUpdate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(calendarUpdate)
        }
        if (configuration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(configuration)
        }
        if (ping == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(ping)
        }
    }

    override fun describeContents() = 0
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<PeriodicQueries> {
            // Each argument reads a flag and then, if needed, a long. For calendarUpdate=null,
            // configuration=30 and ping=null, the parcel holds 0, 1, 30, 0, and this call rebuilds
            // the same three values.
            override fun createFromParcel(source: Parcel) = PeriodicQueries(if (source.readInt() == 0) null else source.readLong(),
                    if (source.readInt() == 0) null else source.readLong(),
                    if (source.readInt() == 0) null else source.readLong())
            override fun newArray(size: Int) = arrayOfNulls<PeriodicQueries?>(size)
        }
    }
}
