/*
 * Wraps the JSON "user" object and hands its parceling to User, so its parcel layout is the same
 * as a bare User's.
 */
package cytarel.eventboardandroid.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UserResponse(
    @SerializedName("user")
    val user: User
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        user.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserResponse> {
        override fun createFromParcel(parcel: Parcel): UserResponse {
            // Rebuilds the inner user through User.CREATOR, reading a string and then a long.
            return UserResponse(User.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<UserResponse?> {
            return arrayOfNulls(size)
        }
    }
}
