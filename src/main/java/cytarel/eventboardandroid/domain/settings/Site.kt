/*
 * Wraps an optional PeriodicQueries and parcels it behind an int flag that records whether it is
 * present.
 */
package cytarel.eventboardandroid.domain.settings

import android.os.Parcel
import android.os.Parcelable

data class Site(
        val periodicQueries: PeriodicQueries?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is written first so the reader knows whether nested PeriodicQueries fields
        // follow.
        if(periodicQueries == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            periodicQueries.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Site> {
        override fun createFromParcel(parcel: Parcel): Site {
            return Site(
                (if(parcel.readInt() == 0) null else PeriodicQueries.CREATOR.createFromParcel(parcel))
            )
        }

        override fun newArray(size: Int): Array<Site?> {
            return arrayOfNulls(size)
        }
    }
}
