/*
 * Holds one device's descriptive fields, filled by Gson from JSON keys given in SerializedName,
 * and lets Android pass it between components as a Parcelable. writeToParcel writes the eleven
 * nullable strings in constructor order, and CREATOR.createFromParcel reads them back by position
 * in that same order. The two lists must therefore stay aligned: adding, removing or reordering a
 * property means changing both methods.
 */
package cytarel.eventboardandroid.models.crestron

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Gson matches keys by exact spelling, so "Devicekey" with its lowercase k and "PufVersion"
 * (stored in firmwareVersion) must match the payload as written, whatever the property is called.
 */
data class CrestronDevice(
    @SerializedName("DeviceId") var id: String?,
    @SerializedName("Category") var category: String?,
    @SerializedName("DeviceVersion") var deviceVersion: String?,
    @SerializedName("Devicekey") var deviceKey: String?,
    @SerializedName("MacAddress") var macAddress: String?,
    @SerializedName("Manufacturer") var manufacturer: String?,
    @SerializedName("Model") var model: String?,
    @SerializedName("Name") var name: String?,
    @SerializedName("PufVersion") var firmwareVersion: String?,
    @SerializedName("SerialNumber") var serialNumber: String?,
    @SerializedName("Version") var version: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    // Write object properties to the Parcel
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, so a missing field comes back as null after the round trip.
        parcel.writeString(id)
        parcel.writeString(category)
        parcel.writeString(deviceVersion)
        parcel.writeString(deviceKey)
        parcel.writeString(macAddress)
        parcel.writeString(manufacturer)
        parcel.writeString(model)
        parcel.writeString(name)
        parcel.writeString(firmwareVersion)
        parcel.writeString(serialNumber)
        parcel.writeString(version)
    }

    companion object CREATOR : Parcelable.Creator<CrestronDevice> {
        // Recreate the object from a Parcel, in the order written by writeToParcel
        override fun createFromParcel(parcel: Parcel): CrestronDevice {
            return CrestronDevice(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Slots start as null; the framework fills them when it unparcels an array of devices.
         */
        override fun newArray(size: Int): Array<CrestronDevice?> {
            return arrayOfNulls(size)
        }
    }
}
