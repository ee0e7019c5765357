/*
 * Holds a located position, made of coordinates, address parts, altitude and area code, and moves
 * it across Android Parcels by writing and reading its ten fields in one fixed order.
 */
package com.syderia.biz.export.location.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class WatermarkLocationInfo(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val province: String? = "",
    val city: String? = "",
    val town: String? = "",
    val district: String? = "",
    val displayAddr: String? = "",
    val altitude: String? = "",
    val address: String? = "",
    val adCode: String? = ""
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes: two doubles, then eight strings. Reordering
     * either side shifts every later value into the wrong field, and null strings come back as
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeDouble(latitude)
        writeDouble(longitude)
        writeString(province)
        writeString(city)
        writeString(town)
        writeString(district)
        writeString(displayAddr)
        writeString(altitude)
        writeString(address)
        writeString(adCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WatermarkLocationInfo> = object : Parcelable.Creator<WatermarkLocationInfo> {
            override fun createFromParcel(parcel: Parcel): WatermarkLocationInfo = WatermarkLocationInfo(parcel)
            override fun newArray(size: Int): Array<WatermarkLocationInfo?> = arrayOfNulls(size)
        }
    }
}
