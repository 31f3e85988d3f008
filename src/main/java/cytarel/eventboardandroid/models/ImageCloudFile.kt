/*
 * Holds a download URL, named download_url in JSON, and carries it across Android components as a
 * Parcelable with a single string field.
 */
package cytarel.eventboardandroid.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ImageCloudFile(
        @SerializedName("download_url")
        var downloadUrl: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This single string is what createFromParcel reads back, and the !! there throws if the
     * parcel holds null instead.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.downloadUrl)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<ImageCloudFile> = object : Parcelable.Creator<ImageCloudFile> {
            override fun createFromParcel(parcel: Parcel): ImageCloudFile {
                return ImageCloudFile(
                        downloadUrl = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ImageCloudFile?> {
                return arrayOfNulls(size)
            }
        }
    }
}
