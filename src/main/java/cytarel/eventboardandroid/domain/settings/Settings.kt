/*
 * Bundles an id and four settings sections into one Parcelable. Each section writes and reads its
 * own fields through its writeToParcel and CREATOR, all into the same parcel.
 */
package cytarel.eventboardandroid.domain.settings

import android.os.Parcel
import android.os.Parcelable

data class Settings(
        val id: Long,
        val eventBoard: EventBoard,
        val resource: Resource,
        val display: Display,
        val site: Site) : Parcelable
{
    // Sections are written inline without separators, so this order must match createFromParcel
    // exactly; a mismatch makes every later section read the wrong bytes.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeLong(id)
            eventBoard.writeToParcel(this, flags)
            resource.writeToParcel(this, flags)
            display.writeToParcel(this, flags)
            site.writeToParcel(this, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Settings> {
        override fun createFromParcel(parcel: Parcel): Settings {
            // Kotlin evaluates arguments left to right, so these reads consume the parcel in the
            // same order writeToParcel filled it.
            return Settings(
                    parcel.readLong(),
                    EventBoard.CREATOR.createFromParcel(parcel),
                    Resource.CREATOR.createFromParcel(parcel),
                    Display.CREATOR.createFromParcel(parcel),
                    Site.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<Settings?> {
            return arrayOfNulls(size)
        }
    }
}
