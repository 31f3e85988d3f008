/*
 * Bundles three Frequency values, for available, occupied and check-in, and parcels them by
 * handing each to Frequency's own write method and CREATOR.
 */
package cytarel.eventboardandroid.domain.settings

import android.os.Parcel
import android.os.Parcelable

data class EnclosureFrequency(val available: Frequency,
                         val occupied: Frequency,
                         val checkIn: Frequency): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No null flags are written because all three fields are non-null, and the reader takes
        // the three Frequency values back in this same order.
        dest.apply {
            available.writeToParcel(this, flags)
            occupied.writeToParcel(this, flags)
            checkIn.writeToParcel(this, flags)
        }
    }

    override fun describeContents() = 0
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<EnclosureFrequency> {
            override fun createFromParcel(source: Parcel) = EnclosureFrequency(Frequency.CREATOR.createFromParcel(source),
                    Frequency.CREATOR.createFromParcel(source),
                    Frequency.CREATOR.createFromParcel(source))

            override fun newArray(size: Int) = arrayOfNulls<EnclosureFrequency?>(size)
        }
    }
}
