/*
 * Holds a list of IPv6 addresses read from the JSON "Addresses" key and copies it through an
 * Android Parcel. writeToParcel writes a presence flag, then a count, then each address in list
 * order. createFromParcel reads that same sequence back, so the two methods must change together.
 */
package cytarel.eventboardandroid.models.crestron

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class IPv6 (
     @SerializedName("Addresses")
     var addresses: MutableList<IPv6Address>? = null
) : Parcelable {
     /**
      * Returns 0 because no file descriptors or other special contents are written.
      */
     override fun describeContents(): Int {
          return 0
     }

     override fun writeToParcel(parcel: Parcel, flags: Int) {
          // The leading 0 or 1 flag keeps a null list distinct from an empty one; for example, two
          // addresses write 1, then 2, then both address records.
          if (addresses == null) {
               parcel.writeInt(0);
          } else {
               parcel.writeInt(1);
               parcel.writeInt(addresses!!.size);
               for (v in addresses!!) {
                    // Each address is written inline with no type header, so the reader must call
                    // IPv6Address.createFromParcel exactly size times.
                    v.writeToParcel(parcel, flags)
               }
          }
     }

     companion object CREATOR : Parcelable.Creator<IPv6> {
          override fun createFromParcel(parcel: Parcel): IPv6 {
               return parcel.run {
                    var addrs: java.util.ArrayList<IPv6Address>? = null
                    if (readInt() != 0) {
                         var size = readInt()
                         addrs = java.util.ArrayList(size)
                         // Counts down from the stored size, so a size of 0 gives back an empty
                         // list rather than null.
                         while (size > 0){
                              addrs.add(IPv6Address.createFromParcel(parcel))
                              size--
                         }
                    }
                    IPv6(addrs)
               }
          }

          override fun newArray(size: Int): Array<IPv6?> {
               return arrayOfNulls(size)
          }
     }
}
