/*
 * Describes a labelled item as a name plus background and text colour ints, flattened field by
 * field into a Parcel. UserReportBean writes and reads a list of these inline within its own
 * parcel.
 */
package com.syderia.member

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ReportFuncBean(
	val funcName: String,
	val funcBgColor: Int,
	val funcTextColor: Int,
) : Parcelable {
	override fun describeContents(): Int = 0

	/**
	 * The order here (name, background, text) must match createFromParcel exactly.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.apply {
			writeString(funcName)
			writeInt(funcBgColor)
			writeInt(funcTextColor)
		}
	}

	companion object CREATOR : Parcelable.Creator<ReportFuncBean> {
		/**
		 * The !! throws if the string read back at this position is null.
		 */
		override fun createFromParcel(parcel: Parcel): ReportFuncBean =
			ReportFuncBean(
				parcel.readString()!!,
				parcel.readInt(),
				parcel.readInt()
			)

		override fun newArray(size: Int): Array<ReportFuncBean?> {
			return arrayOfNulls(size)
		}
	}

}
