/*
 * Holds a nullable string key and value that are parcelled as two strings, key first.
 */
package cytarel.eventboardandroid.domain.settings

import android.os.Parcel
import android.os.Parcelable

data class ThemeKeyValuePairs(
        val key: String?,
        val value: String?
): Parcelable {

    /**
     * Parcel.writeString accepts null, and readString returns null for it, so null keys or values
     * survive the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ThemeKeyValuePairs> {
        /**
         * Reads the key first and then the value, matching the write order.
         */
        override fun createFromParcel(parcel: Parcel): ThemeKeyValuePairs {
            return ThemeKeyValuePairs(
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<ThemeKeyValuePairs?> {
            return arrayOfNulls(size)
        }
    }
}
