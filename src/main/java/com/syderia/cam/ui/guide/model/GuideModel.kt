/*
 * Holds three Int fields and a String and makes them Parcelable by hand, so writeToParcel and
 * createFromParcel must keep the same order: three ints, then the string.
 */
package com.syderia.cam.ui.guide.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class GuideModel(
    val top1GuideResId: Int = 0,
    val top2GuideResId: Int = 0,
    val bottomGuideResId: Int = 0,
    val bottomDesc: String = ""
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(top1GuideResId)
        out.writeInt(top2GuideResId)
        out.writeInt(bottomGuideResId)
        out.writeString(bottomDesc)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GuideModel> {
        override fun createFromParcel(parcel: Parcel): GuideModel {
            // Reads the values back in the order they were written; the !! throws if the parcel
            // holds a null where bottomDesc was written.
            return GuideModel(
                top1GuideResId = parcel.readInt(),
                top2GuideResId = parcel.readInt(),
                bottomGuideResId = parcel.readInt(),
                bottomDesc = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GuideModel?> = arrayOfNulls(size)
    }
}
