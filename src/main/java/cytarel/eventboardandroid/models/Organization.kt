/*
 * Organization record (id, uuid, name and a list of subscription flag strings), deserialized by
 * Gson and passed either as a Parcelable or through Java serialization. The parcel layout is long,
 * string, string, string list, and CREATOR reads the fields back in that same order.
 */
package cytarel.eventboardandroid.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Organization(
        @SerializedName("id")
        var id: Long,
        @SerializedName("uuid")
        var uuid: String,
        @SerializedName("name")
        var name: String,
        @SerializedName("subscription_flags")
        val subscriptionFlags: MutableList<String> = mutableListOf()
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(this.id)
        out.writeString(this.uuid)
        out.writeString(this.name)
        // writeStringList pairs with createStringArrayList below, and an empty list is written as
        // size 0 and comes back as an empty ArrayList rather than null.
        out.writeStringList(this.subscriptionFlags)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Organization> = object : Parcelable.Creator<Organization> {
            override fun createFromParcel(parcel: Parcel): Organization {
                // Reads follow the order of writeToParcel, and the !! calls throw a
                // NullPointerException rather than build an Organization with null fields.
                return Organization(
                        id = parcel.readLong(),
                        uuid = parcel.readString()!!,
                        name = parcel.readString()!!,
                        subscriptionFlags = parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<Organization?> {
                return arrayOfNulls(size)
            }
        }
    }
}
