/*
 * Paging and license counters from response metadata, mapped by Gson through their snake_case
 * names and parcelled as nine ints. Every parameter defaults to 0, so Kotlin also generates a
 * no-argument constructor, and a Meta can be built with only the counters a caller has.
 */
package cytarel.eventboardandroid.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Meta(
        @SerializedName("empty")
        var empty: Int = 0,
        @SerializedName("filtered_total")
        var filteredTotal: Int = 0,
        @SerializedName("licensed")
        var licensed: Int = 0,
        @SerializedName("licenses_remaining")
        var licensesRemaining: Int = 0,
        @SerializedName("page")
        var page: Int = 0,
        @SerializedName("page_limit")
        var pageLimit: Int = 0,
        @SerializedName("per_page")
        var perPage: Int = 0,
        @SerializedName("total")
        var total: Int = 0,
        @SerializedName("unlicensed")
        var unlicensed: Int = 0) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nine ints go out in declaration order, empty through unlicensed. Because all of them are
     * plain ints, swapping two writes, say page and pageLimit, would silently swap those values on
     * the receiving side with no error.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.empty)
        out.writeInt(this.filteredTotal)
        out.writeInt(this.licensed)
        out.writeInt(this.licensesRemaining)
        out.writeInt(this.page)
        out.writeInt(this.pageLimit)
        out.writeInt(this.perPage)
        out.writeInt(this.total)
        out.writeInt(this.unlicensed)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Meta> = object : Parcelable.Creator<Meta> {
            override fun createFromParcel(parcel: Parcel): Meta {
                // Named arguments are evaluated in the order written, and each readInt consumes
                // the next int, so this argument order is what must match writeToParcel.
                return Meta(
                        empty = parcel.readInt(),
                        filteredTotal = parcel.readInt(),
                        licensed = parcel.readInt(),
                        licensesRemaining = parcel.readInt(),
                        page = parcel.readInt(),
                        pageLimit = parcel.readInt(),
                        perPage = parcel.readInt(),
                        total = parcel.readInt(),
                        unlicensed = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Meta?> {
                return arrayOfNulls(size)
            }
        }
    }
}
