/*
 * Pairs a Room with its Settings so both cross a Parcel as one value. The Room's fields come first
 * and the Settings' follow directly, with no flag or count between them, so createFromParcel must
 * read in that same order.
 */
package cytarel.eventboardandroid.domain.organization

import android.os.Parcel
import android.os.Parcelable
import cytarel.eventboardandroid.domain.settings.Settings

data class RoomInfo(
    val room: Room,
    val settings: Settings
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        room.writeToParcel(out, flags)
        settings.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomInfo> = object : Parcelable.Creator<RoomInfo> {
            override fun createFromParcel(parcel: Parcel): RoomInfo {
                // Room's reader has to consume all of its fields before Settings starts reading
                // from the same position.
                val room = Room.CREATOR.createFromParcel(parcel)
                val settings = Settings.CREATOR.createFromParcel(parcel)
                return RoomInfo(room, settings)
            }

            override fun newArray(size: Int): Array<RoomInfo?> {
                return arrayOfNulls(size)
            }

        }
    }
}
