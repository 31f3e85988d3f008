/*
 * Describes one network adapter and copies it through a Parcel. The adapter holds IPv4 and IPv6
 * settings, link status, a MAC address and a name. writeToParcel writes each nullable object or
 * Boolean as a presence flag followed by its value, and it passes the parcel to the nested IPv4
 * and IPv6 writers. createFromParcel reads in the identical order, so reordering one side without
 * the other corrupts every later field.
 */
package cytarel.eventboardandroid.models.crestron

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NetworkAdapter(
    @SerializedName("IPv4")
    var iPv4: IPv4? = null,
    @SerializedName("IPv6")
    var iPv6: IPv6? = null,
    @SerializedName("LinkStatus")
    var linkStatus: Boolean? = null,
    @SerializedName("MacAddress")
    var macAddress: String? = null,
    @SerializedName("Name")
    var name: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // After flag 1, the nested object writes its own fields inline, and the creator reads
            // them back at this same position with IPv4.createFromParcel.
            iPv4.let {
                if(it == null) writeInt(0) else{
                    writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
            iPv6.let {
                if(it == null) writeInt(0) else{
                    writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
            // A nullable Boolean takes up to two ints: true writes 1,1; false writes 1,0; null
            // writes only 0.
            linkStatus.let { if(it == null) writeInt(0) else{
                    writeInt(1)
                    writeInt(if (it) 1 else 0)
                }
            }
            writeString(macAddress)
            writeString(name)
        }
    }

    companion object CREATOR : Parcelable.Creator<NetworkAdapter> {
        override fun createFromParcel(parcel: Parcel): NetworkAdapter {
            // Constructor arguments are evaluated in order, so each read takes exactly what
            // writeToParcel wrote at that position.
            return NetworkAdapter(
                parcel.readInt().let { if(it == 0) null else IPv4.createFromParcel(parcel) },
                parcel.readInt().let { if(it == 0) null else IPv6.createFromParcel(parcel) },
                parcel.readInt().let { if(it == 0) null else parcel.readInt() != 0 },
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<NetworkAdapter?> {
            return arrayOfNulls(size)
        }
    }
}
