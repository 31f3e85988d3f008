/*
 * Models a user that can be built from JSON through Gson and also passed through a Parcel or Java
 * serialization. A missing "organization_id" becomes 0, and a missing "email" stays null.
 */
package cytarel.eventboardandroid.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class User(
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("organization_id")
    val organizationId: Long = 0
) : Parcelable, Serializable {

    /**
     * The parcel layout is a string followed by a long, and createFromParcel depends on this
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeLong(organizationId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            // Reads email first, then organizationId, matching the order in writeToParcel;
            // swapping the two reads would mix up the values.
            return User(parcel.readString(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
