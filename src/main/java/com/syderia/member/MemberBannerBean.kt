/*
 * Pairs an image int with a CharSequence description and implements Parcelable by hand.
 * BannerCreator, exposed through CREATOR, reads the two fields back in the order writeToParcel
 * wrote them.
 */
package com.syderia.member

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.Keep

@Keep
data class MemberBannerBean(val image: Int = 0, val bannerDesc: CharSequence): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * TextUtils.writeToParcel keeps the CharSequence's spans, which a plain writeString would
     * drop.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(image)
        TextUtils.writeToParcel(bannerDesc, out, flags)
    }

    class BannerCreator : Parcelable.Creator<MemberBannerBean> {
        override fun createFromParcel(parcel: Parcel): MemberBannerBean {
            return MemberBannerBean(parcel.readInt(),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<MemberBannerBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MemberBannerBean> = BannerCreator()
    }
}
