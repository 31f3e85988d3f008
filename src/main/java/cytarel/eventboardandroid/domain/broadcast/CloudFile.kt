/*
 * Pairs a cloud file id with its download URL. Both are written to an Android Parcel, the id
 * before the URL, and CREATOR reads them back in that same order to rebuild the object.
 */
package cytarel.eventboardandroid.domain.broadcast

import android.os.Parcel
import android.os.Parcelable

data class CloudFile(val id: Long, val downloadUrl: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(downloadUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CloudFile> = object : Parcelable.Creator<CloudFile> {
            override fun createFromParcel(source: Parcel): CloudFile = CloudFile(source.readLong(), source.readString() as String)
            override fun newArray(size: Int): Array<CloudFile?> = arrayOfNulls(size)
        }
    }
}
