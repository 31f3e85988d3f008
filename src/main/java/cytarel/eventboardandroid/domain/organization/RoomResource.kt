/*
 * Moves a room's description, id, PNG and SVG image files and name through an Android Parcel.
 * writeToParcel writes the fields in constructor order and puts an int flag before each nullable
 * non-string field. CREATOR.createFromParcel reads them back in exactly that order, so the two
 * must be edited together.
 */
package cytarel.eventboardandroid.domain.organization

import android.os.Parcel
import android.os.Parcelable
import cytarel.eventboardandroid.models.ImageCloudFile

data class RoomResource(val description: String?,
                        val id: Long?,
                        val pngFile: ImageCloudFile?,
                        val svgFile: ImageCloudFile?,
                        val name: String?): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        // A 0 flag means null and nothing follows it; a 1 means the Long follows, so an id of 0 is
        // still written as 1 and then 0.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        if (pngFile == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            pngFile.writeToParcel(dest, flags)
        }
        if (svgFile == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            svgFile.writeToParcel(dest, flags)
        }
        dest.writeString(name)
    }

    override fun describeContents() = 0
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<RoomResource> {
            // Kotlin evaluates constructor arguments left to right, which keeps these reads in
            // step with the write order.
            override fun createFromParcel(source: Parcel) = RoomResource(source.readString(),
                    if (source.readInt() == 0) null else source.readLong(),
                    if (source.readInt() == 0) null else ImageCloudFile.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else ImageCloudFile.CREATOR.createFromParcel(source),
                    source.readString())
            override fun newArray(size: Int) = arrayOfNulls<RoomResource?>(size)
        }
    }
}
