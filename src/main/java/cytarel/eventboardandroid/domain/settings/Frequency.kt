/*
 * Wraps one Long and parcels it as a single long with no flag, which EnclosureFrequency reads back
 * in sequence.
 */
package cytarel.eventboardandroid.domain.settings

import android.os.Parcel
import android.os.Parcelable

data class Frequency(val frequency: Long): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(frequency)
    }

    override fun describeContents() = 0
    companion object {
        /**
         * A shared instance with value 100; since this is a data class, equality compares that
         * value.
         */
        @JvmField val OFF = Frequency(100)
        @JvmField val CREATOR = object : Parcelable.Creator<Frequency> {
            override fun createFromParcel(source: Parcel) = Frequency(source.readLong())
            override fun newArray(size: Int) = arrayOfNulls<Frequency?>(size)
        }
    }
}
