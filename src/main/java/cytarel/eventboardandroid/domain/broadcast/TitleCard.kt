/*
 * Describes a title card: its id, the id of its cloud image, an optional company, a title and
 * whether the image fills the screen. It is written to an Android Parcel and rebuilt through
 * CREATOR.
 */
package cytarel.eventboardandroid.domain.broadcast

import android.os.Parcel
import android.os.Parcelable

data class TitleCard(val id: Long,
                     val cloudImageId: Long,
                     val company: String?,
                     val title: String,
                     val imageIsFullscreen: Boolean) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order must match createFromParcel: id, cloudImageId, company, title, then the fullscreen
     * flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(cloudImageId)
        // Parcel string writes carry null as it stands, so a null company needs no separate
        // presence flag.
        dest.writeString(company)
        dest.writeString(title)
        // Stored as 1 or 0, and reading treats any nonzero value as true.
        dest.writeInt(if(imageIsFullscreen) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TitleCard> = object : Parcelable.Creator<TitleCard> {
            override fun createFromParcel(source: Parcel): TitleCard = TitleCard(
                id = source.readLong(),
                cloudImageId = source.readLong(),
                company = source.readString(),
                title = source.readString() as String,
                imageIsFullscreen = source.readInt() != 0
            )
            override fun newArray(size: Int): Array<TitleCard?> = arrayOfNulls(size)
        }
    }
}
