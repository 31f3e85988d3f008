/*
 * Moves a device room's name, calendar id, description and beacon through an Android Parcel, with
 * writeToParcel and CREATOR sharing one field order. The strings are written directly because
 * writeString accepts null, while calendarId and beacon each get an int flag first.
 */
package cytarel.eventboardandroid.domain.settings

import android.os.Parcel
import android.os.Parcelable
import cytarel.eventboardandroid.models.DeviceBeacon

data class DeviceRoom (val name: String?,
                       val calendarId: Long?,
                       val description: String?,
                       val beacon: DeviceBeacon?): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        if (calendarId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(calendarId)
        }
        dest.writeString(description)
        // When a beacon is present, its own fields follow the 1 flag inline. DeviceBeacon.CREATOR
        // must read exactly what DeviceBeacon.writeToParcel writes, or every later read is
        // misaligned.
        if (beacon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            beacon.writeToParcel(dest, flags)
        }
    }

    override fun describeContents() = 0
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<DeviceRoom> {
            override fun createFromParcel(source: Parcel) = DeviceRoom(source.readString(),
                    if (source.readInt() == 0) null else source.readLong(),
                    source.readString(),
                    if (source.readInt() == 0) null else DeviceBeacon.CREATOR.createFromParcel(source))
            override fun newArray(size: Int) = arrayOfNulls<DeviceRoom?>(size)
        }
    }
}
