/*
 * Holds one integer flag per pay channel, which Gson maps from the keys "weChatPay" and "aliPay".
 * Both default to 1 when absent. The values can be flattened into a Parcel and rebuilt from it.
 */
package com.syderia.member

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
internal data class PayConfigBean(
	@SerializedName("weChatPay") val weChatPay: Int = 1,
	@SerializedName("aliPay") val aliPay: Int = 1
) : Parcelable {
	override fun describeContents() = 0

	/**
	 * Writes weChatPay and then aliPay, and createFromParcel reads them back in that order, so the
	 * two methods must change together.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.apply {
			writeInt(weChatPay)
			writeInt(aliPay)
		}
	}

	companion object CREATOR : Parcelable.Creator<PayConfigBean> {
		override fun createFromParcel(parcel: Parcel): PayConfigBean {
			return PayConfigBean(
				weChatPay = parcel.readInt(),
				aliPay = parcel.readInt()
			)
		}

		override fun newArray(size: Int): Array<PayConfigBean?> {
			return arrayOfNulls(size)
		}
	}

}
