/*
 * Models an address with its subnet mask, both strings mapped from the "Address" and "SubnetMask"
 * JSON keys, and copies it through a Parcel. Parcel strings carry null themselves, so no presence
 * flags are written here.
 */
package cytarel.eventboardandroid.models.crestron

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StaticAddress (
     @SerializedName("Address")
     var address: String?,
     @SerializedName("SubnetMask")
     var subnetMask: String?
) : Parcelable {
     override fun describeContents(): Int {
          return 0
     }

     override fun writeToParcel(parcel: Parcel, flags: Int) {
          parcel.run {
               writeString(address);
               writeString(subnetMask);
          }
     }

     companion object CREATOR : Parcelable.Creator<StaticAddress> {
          override fun createFromParcel(parcel: Parcel): StaticAddress {
               // Reads the address before the mask, matching writeToParcel; changing the order on
               // one side only would swap the two values.
               return StaticAddress(
                    parcel.readString(),
                    parcel.readString()
               )
          }

          override fun newArray(size: Int): Array<StaticAddress?> {
               return arrayOfNulls(size)
          }
     }
}
