/*
 * A Gson-mapped membership product record that also travels between components as a Parcelable.
 * writeToParcel and the CREATOR's createFromParcel are a pair that must keep the same field order.
 * The hand-written equals, hashCode and toString cover all thirteen constructor fields, including
 * the mutable vipType and isSelect.
 */
package app.member

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MemberDetailBean(
    @SerializedName("name")
    val name: String,

    @SerializedName("discountPrice")
    val discountPrice: Long,

    @SerializedName("price")
    val price: Long,

    @SerializedName("trialPrice")
    val trialPrice: Long?,

    @SerializedName("vipType")
    var vipType: Int,

    @SerializedName("detail")
    val detail: String,

    @SerializedName("days")
    val days: Int,

    @SerializedName("channel")
    val channel: Int,

    @SerializedName("trialDays")
    val trialDays: Int,

    val skuType: Int,

    val external: String?,
    val isOnTrial: Boolean,
    var isSelect: Boolean,
) : Parcelable {

    /**
     * Writes fields in constructor order, and createFromParcel reads them back in exactly this
     * sequence, so adding or reordering a field here without matching it there shifts every later
     * read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeLong(discountPrice)
        out.writeLong(price)
        // A Parcel cannot hold a null long, so an int marker comes first: 0 means null, and 1
        // means a long follows; for example, a trialPrice of 990 writes 1 then 990.
        if (null == trialPrice) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(trialPrice)
        }

        out.writeInt(vipType)
        out.writeString(detail)
        out.writeInt(days)
        out.writeInt(channel)
        out.writeInt(trialDays)
        out.writeInt(skuType)
        out.writeString(external)
        // Booleans are written as ints, 1 for true and 0 for false.
        out.writeInt(if (isOnTrial) 1 else 0)
        out.writeInt(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because isSelect and vipType are var, changing either one changes equality and hash, so an
     * instance must not be mutated while it serves as a key in a hash-based collection.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MemberDetailBean) return false

        if (name != other.name) return false
        if (discountPrice != other.discountPrice) return false
        if (price != other.price) return false
        if (trialPrice != other.trialPrice) return false
        if (vipType != other.vipType) return false
        if (detail != other.detail) return false
        if (days != other.days) return false
        if (channel != other.channel) return false
        if (trialDays != other.trialDays) return false
        if (skuType != other.skuType) return false
        if (external != other.external) return false
        if (isOnTrial != other.isOnTrial) return false
        if (isSelect != other.isSelect) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + discountPrice.hashCode()
        result = 31 * result + price.hashCode()
        // Nullable fields add 0 when null, so a null trialPrice or external still gives a stable
        // hash.
        result = 31 * result + (trialPrice?.hashCode() ?: 0)
        result = 31 * result + vipType
        result = 31 * result + detail.hashCode()
        result = 31 * result + days
        result = 31 * result + channel
        result = 31 * result + trialDays
        result = 31 * result + skuType
        result = 31 * result + (external?.hashCode() ?: 0)
        result = 31 * result + (if (isOnTrial) 1 else 0)
        result = 31 * result + (if (isSelect) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "MemberDetailBean(" +
                "name=$name, " +
                "discountPrice=$discountPrice, " +
                "price=$price, " +
                "trialPrice=$trialPrice, " +
                "vipType=$vipType, " +
                "detail=$detail, " +
                "days=$days, " +
                "channel=$channel, " +
                "trialDays=$trialDays, " +
                "skuType=$skuType, " +
                "external=$external, " +
                "isOnTrial=$isOnTrial, " +
                "isSelect=$isSelect)"
    }

    companion object CREATOR : Parcelable.Creator<MemberDetailBean> {
        override fun createFromParcel(parcel: Parcel): MemberDetailBean {
            return MemberDetailBean(
                name = parcel.readString()!!,
                discountPrice = parcel.readLong(),
                price = parcel.readLong(),
                trialPrice = if (parcel.readInt() == 0) null else parcel.readLong(),
                vipType = parcel.readInt(),
                detail = parcel.readString()!!,
                days = parcel.readInt(),
                channel = parcel.readInt(),
                trialDays = parcel.readInt(),
                skuType = parcel.readInt(),
                external = parcel.readString(),
                isOnTrial = parcel.readInt() != 0,
                isSelect = parcel.readInt() != 0,
            )
        }

        /**
         * Allocates an array of nulls for the platform to fill.
         */
        override fun newArray(size: Int): Array<MemberDetailBean?> {
            return arrayOfNulls(size)
        }
    }
}
