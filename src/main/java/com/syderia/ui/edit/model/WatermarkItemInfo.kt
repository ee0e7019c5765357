/*
 * Describes one watermark entry with its content, type codes, edit rules and input limit, and can
 * be written into a Parcel and rebuilt from one.
 */
package com.syderia.ui.edit.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class WatermarkItemInfo constructor(
    val content: String = "",
    val switchType: Int = 0,
    val editable: Boolean = false,
    val itemType: Int = 0,
    val contentPrefix: String = "",
    val hint: String = "",
    val maxInput: Int = 30,
    val extra: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Fields go out in a fixed order that createFromParcel must read back in exactly the same
     * order; editable travels as an int, 1 for true and 0 for false.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(content)
            writeInt(switchType)
            writeInt(if (editable) 1 else 0)
            writeInt(itemType)
            writeString(contentPrefix)
            writeString(hint);
            writeInt(maxInput)
            writeString(extra)
        }
    }

    companion object CREATOR : Parcelable.Creator<WatermarkItemInfo> {
        /**
         * Strings are read with !!, which holds for parcels from writeToParcel because it writes
         * only non-null String properties.
         */
        override fun createFromParcel(parcel: Parcel): WatermarkItemInfo {
            return WatermarkItemInfo(
                content = parcel.readString()!!,
                switchType = parcel.readInt(),
                editable = parcel.readInt() != 0,
                itemType =  parcel.readInt(),
                contentPrefix = parcel.readString()!!,
                hint = parcel.readString()!!,
                maxInput = parcel.readInt(),
                extra = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WatermarkItemInfo?> = arrayOfNulls(size)
    }
}
