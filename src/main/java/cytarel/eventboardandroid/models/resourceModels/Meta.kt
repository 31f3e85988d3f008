/*
 * Carries paging counts from a JSON response and implements Parcelable so they can be passed
 * between Android components. writeToParcel and CREATOR.createFromParcel use one layout: total,
 * then filteredTotal, then page, each as a flag int, with the value int written only after a flag
 * of 1. Changing the order or format on one side alone would make the other side misread the
 * parcel.
 */
package cytarel.eventboardandroid.models.resourceModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Meta(

    @field:SerializedName("total")
    val total: Int? = null,

    @SerializedName("filtered_total")
    val filteredTotal: Int? = null,

    @SerializedName("page")
    val page: Int? = null
) : Parcelable{

    companion object CREATOR : Parcelable.Creator<Meta> {
        // Each value is preceded by a presence flag: 0 means null
        override fun createFromParcel(parcel: Parcel): Meta {
            // Kotlin evaluates arguments left to right, so the reads follow the write order:
            // total=5, filteredTotal=null, page=2 is written as 1,5,0,1,2 and read back unchanged.
            return Meta(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<Meta?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        when(total){
            null -> out.writeInt(0)
            else ->{
                out.writeInt(1)
                out.writeInt(total)
            }
            }
        when(filteredTotal){
            null -> out.writeInt(0)
            else ->{
                out.writeInt(1)
                out.writeInt(filteredTotal)
            }
        }
        when(page){
            null -> out.writeInt(0)
            else ->{
                out.writeInt(1)
                out.writeInt(page)
            }
        }
    }
}
