/*
 * Describes IPv4 settings parsed from JSON: current addresses, gateway and DNS servers next to the
 * static values and the DHCP flag. writeToParcel and CREATOR.createFromParcel form a matched
 * sequence of writes and reads. Each nullable object list and the nullable Boolean is led by an
 * int flag, so null stays distinct from empty or false. Nested IPv4Address and StaticAddress
 * entries are written inline through their own writeToParcel and read back through their CREATORs,
 * so their layouts are part of this one.
 */
package cytarel.eventboardandroid.models.crestron

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin also emits a no-argument constructor, and any key
 * missing from the JSON leaves its property null.
 */
data class IPv4(
        @SerializedName("Addresses") var addresses: List<IPv4Address>? = null,
        @SerializedName("DefaultGateway") var defaultGateway: String? = null,
        @SerializedName("DnsServers") var dnsServers: List<String>? = null,
        @SerializedName("IsDhcpEnabled") var isDhcpEnabled: Boolean? = null,
        @SerializedName("StaticAddresses") var staticAddresses: List<StaticAddress>? = null,
        @SerializedName("StaticDefaultGateway") var staticDefaultGateway: String? = null,
        @SerializedName("StaticDns") var staticDns: List<String>? = null
) : Parcelable {

        // Required method for Parcelable
        override fun describeContents(): Int = 0

        // Write object to a Parcel; nullable lists and the Boolean are preceded by a presence flag
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                // The value is copied into a local so the null check smart-casts; a var property
                // cannot be smart-cast between the check and the loop.
                val addresses = this.addresses
                if (addresses == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        // The layout is flag, count, then each element's fields; for example, two
                        // addresses write 1, 2, then address and subnetMask for each.
                        parcel.writeInt(addresses.size)
                        for (address in addresses) {
                                // No class name is stored, so the reader must already know the
                                // element type.
                                address.writeToParcel(parcel, flags)
                        }
                }
                parcel.writeString(defaultGateway)
                // writeStringList encodes null itself, so these lists need no separate flag.
                parcel.writeStringList(dnsServers)
                val isDhcpEnabled = this.isDhcpEnabled
                if (isDhcpEnabled == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        // Two ints encode the three states: 0 for null, 1 then 1 for true, 1 then
                        // 0 for false.
                        parcel.writeInt(if (isDhcpEnabled) 1 else 0)
                }
                val staticAddresses = this.staticAddresses
                if (staticAddresses == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeInt(staticAddresses.size)
                        for (address in staticAddresses) {
                                address.writeToParcel(parcel, flags)
                        }
                }
                parcel.writeString(staticDefaultGateway)
                parcel.writeStringList(staticDns)
        }

        companion object CREATOR : Parcelable.Creator<IPv4> {
                // Initialize from a Parcel, in the order written by writeToParcel
                override fun createFromParcel(parcel: Parcel): IPv4 {
                        // A flag of 0 gives null; otherwise the next int is the count, used as
                        // both the initial capacity and the loop bound.
                        val addresses: ArrayList<IPv4Address>? = if (parcel.readInt() == 0) {
                                null
                        } else {
                                val size = parcel.readInt()
                                val list = ArrayList<IPv4Address>(size)
                                for (i in 0 until size) {
                                        list.add(IPv4Address.CREATOR.createFromParcel(parcel))
                                }
                                list
                        }
                        val defaultGateway = parcel.readString()
                        val dnsServers = parcel.createStringArrayList()
                        // The second readInt runs only when the flag is non-zero, which matches
                        // the one or two ints written.
                        val isDhcpEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                        val staticAddresses: ArrayList<StaticAddress>? = if (parcel.readInt() == 0) {
                                null
                        } else {
                                val size = parcel.readInt()
                                val list = ArrayList<StaticAddress>(size)
                                for (i in 0 until size) {
                                        list.add(StaticAddress.CREATOR.createFromParcel(parcel))
                                }
                                list
                        }
                        val staticDefaultGateway = parcel.readString()
                        val staticDns = parcel.createStringArrayList()
                        return IPv4(
                                addresses,
                                defaultGateway,
                                dnsServers,
                                isDhcpEnabled,
                                staticAddresses,
                                staticDefaultGateway,
                                staticDns
                        )
                }

                override fun newArray(size: Int): Array<IPv4?> {
                        return arrayOfNulls(size)
                }
        }
}
