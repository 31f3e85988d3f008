/*
 * Beacon identity (uuid, major, minor), read from JSON by Gson under those field names and passed
 * between Android components as a Parcelable. writeToParcel and CREATOR form a pair: fields are
 * written and read in one fixed order, uuid then major then minor, so any mismatch shifts values
 * into the wrong fields.
 */
package cytarel.eventboardandroid.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DeviceBeacon(
        @SerializedName("uuid")
        var uuid: String,
        @SerializedName("major")
        var major: Int,
        @SerializedName("minor")
        var minor: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match createFromParcel exactly, and flags are not used.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.uuid)
        out.writeInt(this.major)
        out.writeInt(this.minor)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<DeviceBeacon> = object : Parcelable.Creator<DeviceBeacon> {
            override fun createFromParcel(parcel: Parcel): DeviceBeacon {
                // The !! throws if the parcel yields a null string, which a parcel produced by
                // writeToParcel does not hold because uuid is non-null.
                return DeviceBeacon(
                        uuid = parcel.readString()!!,
                        major = parcel.readInt(),
                        minor = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<DeviceBeacon?> {
                return arrayOfNulls(size)
            }
        }
    }
}
