package com.syderia.location.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * The administrative parts of a place, from province down to town; the address level picks which
 * of them the watermark shows. Handed to the address level screen as "location_info".
 */
@Keep
data class LocationModel(
    val province: String? = "",
    val city: String? = "",
    val district: String? = "",
    val town: String? = "",
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(province)
        writeString(city)
        writeString(district)
        writeString(town)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationModel> = object : Parcelable.Creator<LocationModel> {
            override fun createFromParcel(parcel: Parcel): LocationModel = LocationModel(parcel)
            override fun newArray(size: Int): Array<LocationModel?> = arrayOfNulls(size)
        }
    }
}
