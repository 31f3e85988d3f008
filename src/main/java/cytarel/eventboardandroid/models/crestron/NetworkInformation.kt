/*
 * Models a whole network report: a list of adapters plus domain, host name, IGMP version, SSH flag
 * and version strings, mapped from JSON keys. writeToParcel writes the adapter list first as a
 * flag, a count and each adapter inline, then the strings and the flagged Boolean. The creator
 * rebuilds the list first and then reads the rest in the same order. Because each adapter nests
 * IPv4 and IPv6 data, a mismatch in any of those writers shifts every read after it here.
 */
package cytarel.eventboardandroid.models.crestron

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NetworkInformation(
    @SerializedName("Adapters")
    var adapters: MutableList<NetworkAdapter>? = null,
    @SerializedName("DomainName")
    var domainName: String?,
    @SerializedName("HostName")
    var hostName: String?,
    @SerializedName("IgmpVersion")
    var igmpVersion: String?,
    @SerializedName("IsSshEnabled")
    var isSshEnabled: Boolean?,
    @SerializedName("Version")
    var version: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // A null list writes only 0; otherwise it writes 1 and the count, so one adapter gives
            // 1, 1, followed by that adapter's fields.
            if (adapters == null) {
                writeInt(0);
            } else {
                writeInt(1);
                writeInt(adapters!!.size);
                for (v in adapters!!) {
                    v.writeToParcel(parcel, flags)
                }
            }
            writeString(domainName)
            writeString(hostName)
            writeString(igmpVersion)
            // A null flag writes only 0; false writes 1 then 0, and true writes 1 then 1.
            isSshEnabled.let { if(it == null) writeInt(0) else{
                    writeInt(1)
                    writeInt(if (it) 1 else 0)
                }
            }
            writeString(version)
        }
    }

    companion object CREATOR : Parcelable.Creator<NetworkInformation> {
        override fun createFromParcel(parcel: Parcel): NetworkInformation {
            return parcel.run {
                var adapterList: java.util.ArrayList<NetworkAdapter>? = null
                // Mirrors the writer, so a null list comes back null and an empty list comes back
                // empty.
                if (readInt() != 0) {
                    var size = readInt()
                    adapterList = java.util.ArrayList(size)
                    while (size > 0) {
                        adapterList.add(NetworkAdapter.createFromParcel(parcel))
                        size--
                    }
                }
                // After the list, the fields are read in constructor order, which matches the
                // write order: domain, host, IGMP, SSH flag, version.
                NetworkInformation(
                    adapterList,
                    readString(),
                    readString(),
                    readString(),
                    readInt().let { if(it == 0) null else readInt() != 0 },
                    readString()
                )
            }
        }

        override fun newArray(size: Int): Array<NetworkInformation?> {
            return arrayOfNulls(size)
        }
    }
}
