/*
 * Holds a user's profile and VIP status as mapped from JSON by the Gson field names, and carries
 * it between Android components as a Parcelable. writeToParcel writes the eight fields in
 * constructor order, and the nested creator reads them back in that same order, so the two must
 * change together. Booleans travel as the ints 1 or 0.
 */
package app.member

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

// User info read from JSON, passed around as a Parcelable
data class UserBean(
    @field:SerializedName("userId")
    var userId: String? = null,
    @field:SerializedName("avatar")
    var imageUrl: String? = null,
    @field:SerializedName("name")
    var name: String? = null,
    @field:SerializedName("vipExpireTime")
    var vipExpireTime: String? = null,
    @field:SerializedName("vip")
    var vip: Boolean = false,
    @field:SerializedName("id")
    var uuid: String? = null,
    @field:SerializedName("firstVipLevel")
    var firstVipLevel: Int = 99999,
    @field:SerializedName("isForeverVip")
    var isForeverVip: Boolean = false
) : Parcelable {

    // //////////////////////////////////////////
    // ************ 以下为Parcelable的实现 ************

    override fun describeContents(): Int = 0

    /**
     * Write order is the wire format: a field added or moved here needs the same position in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeString(imageUrl)
        out.writeString(name)
        out.writeString(vipExpireTime)
        out.writeInt(if (vip) 1 else 0)
        out.writeString(uuid)
        out.writeInt(firstVipLevel)
        out.writeInt(if (isForeverVip) 1 else 0)
    }

    class UserBeanCreator : Parcelable.Creator<UserBean> {
        override fun createFromParcel(parcel: Parcel): UserBean {
            // Arguments are evaluated left to right, so each read takes the next written value;
            // any nonzero int reads back as true.
            val result = UserBean(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readInt() != 0, parcel.readString(), parcel.readInt(), parcel.readInt() != 0
            )
            return result
        }

        override fun newArray(size: Int): Array<UserBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, the name Android looks up to rebuild the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserBean> = UserBeanCreator()
    }
}
