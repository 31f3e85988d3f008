/*
 * Gives a Gson-mapped JSON object keyed "organization" a Parcelable form. It writes no fields of
 * its own, so its parcel is exactly the nested Organization's parcel.
 */
package cytarel.eventboardandroid.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OrganizationResponse(
    @SerializedName("organization")
    val organization: Organization
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        organization.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrganizationResponse> {
        override fun createFromParcel(parcel: Parcel): OrganizationResponse {
            // Reading goes back through Organization.CREATOR, which must read the same fields, in
            // the same order, as Organization.writeToParcel wrote them.
            return OrganizationResponse(Organization.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<OrganizationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
