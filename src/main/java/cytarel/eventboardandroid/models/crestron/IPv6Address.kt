/*
 * Models one IPv6 address and its prefix length, mapped from the "Address" and
 * "SubnetPrefixLength" JSON keys. The creator rebuilds it from a Parcel by reading the fields in
 * the same order that writeToParcel writes them.
 */
package cytarel.eventboardandroid.models.crestron

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class IPv6Address (
     @SerializedName("Address")
     var address: String?,
     @SerializedName("SubnetPrefixLength")
     var subnetPrefixLength: Int?
) : Parcelable {
     override fun describeContents(): Int {
          return 0
     }

     override fun writeToParcel(parcel: Parcel, flags: Int) {
          parcel.run {
               writeString(address);
               // The nullable Int is written as a flag plus a value: null writes only 0, and a
               // prefix of 64 writes 1 then 64, so null stays apart from a real 0.
               subnetPrefixLength.let { if(it == null) writeInt(0) else{
                         writeInt(1)
                         writeInt(it)
                    }
               }
          }
     }

     companion object CREATOR : Parcelable.Creator<IPv6Address> {
          override fun createFromParcel(parcel: Parcel): IPv6Address {
               // Arguments are evaluated left to right, matching the write order: the string
               // first, then the flag and the optional prefix.
               return IPv6Address(
                    parcel.readString(),
                    parcel.readInt().let { if(it == 0) null else parcel.readInt() }
               )
          }

          override fun newArray(size: Int): Array<IPv6Address?> {
               return arrayOfNulls(size)
          }
     }
}
