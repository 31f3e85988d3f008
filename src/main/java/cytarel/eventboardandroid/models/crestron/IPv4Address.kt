/*
 * Holds one IPv4 address and its subnet mask as strings parsed by Gson, and parcels them as two
 * nullable strings, address first. IPv4 writes and reads these entries inline through
 * writeToParcel and CREATOR, so this layout is also part of IPv4's parcel format.
 */
package cytarel.eventboardandroid.models.crestron

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class IPv4Address(
        @SerializedName("Address") var address: String? = null,
        @SerializedName("SubnetMask") var subnetMask: String? = null
) : Parcelable {

        // Required method for Parcelable
        override fun describeContents(): Int = 0

        // Write object to a Parcel
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(address)
                parcel.writeString(subnetMask)
        }

        companion object CREATOR : Parcelable.Creator<IPv4Address> {
                // Initialize from a Parcel
                override fun createFromParcel(parcel: Parcel): IPv4Address {
                        // The argument order must match writeToParcel: address, then subnetMask.
                        return IPv4Address(
                            parcel.readString(),
                            parcel.readString()
                        )
                }

                override fun newArray(size: Int): Array<IPv4Address?> {
                        return arrayOfNulls(size)
                }
        }
}
