/*
 * Holds the display settings as nullable fields and lets them travel through a Parcel.
 * writeToParcel writes the nine Float and Boolean fields with writeValue in declaration order,
 * then the pin list, then the colour string. CREATOR.createFromParcel reads them back in exactly
 * that order. Adding, removing or reordering a field therefore means changing both sides together.
 */
package cytarel.eventboardandroid.domain.settings

import android.os.Parcel
import android.os.Parcelable

data class Display(
    val asleepBrightness: Float?,
    val awakeBrightness: Float?,
    val logging: Boolean?,
    val isManageDevicePowerConsumption: Boolean?,
    val isMeshNetworking: Boolean?,
    val showUnpluggedIndicator: Boolean?,
    val isShowWarningIndicators: Boolean?,
    val sounds: Boolean?,
    val isTaskLockMode: Boolean?,
    val taskLockModePins: List<String>?,
    val primaryActionColor: String?
) : Parcelable {
    // writeValue keeps null apart from a value; createFromParcel reads in the same order.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(asleepBrightness, awakeBrightness, logging, isManageDevicePowerConsumption, isMeshNetworking,
            showUnpluggedIndicator, isShowWarningIndicators, sounds, isTaskLockMode).forEach { parcel.writeValue(it) }
        // writeStringList also accepts a null list, and createStringArrayList then reads back
        // null; a non-null list comes back as an ArrayList in the same order.
        parcel.writeStringList(taskLockModePins)
        parcel.writeString(primaryActionColor)
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Display> {
            override fun createFromParcel(parcel: Parcel): Display {
                // If the read order ever drifts from writeToParcel, the casts below fail with
                // ClassCastException, for example a Boolean read into a Float? slot.
                val loader = Display::class.java.classLoader
                return Display(
                    parcel.readValue(loader) as Float?,
                    parcel.readValue(loader) as Float?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Boolean?,
                    parcel.createStringArrayList(),
                    parcel.readString())
            }

            // Returns an array of the requested size filled with nulls, which the framework fills
            // in.
            override fun newArray(size: Int): Array<Display?> = arrayOfNulls(size)
        }
    }
}
