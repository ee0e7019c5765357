/*
 * Bundles a user's name, report text, icon int and a list of ReportFuncBean labels into one
 * Parcelable. writeToParcel writes the scalar fields, then the label count, then each label
 * through its own writer. createFromParcel reads them back in that same order.
 */
package com.syderia.member

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class UserReportBean(
	val userName: String,
	val userReport: String,
	val userIcon: Int,
	val label: List<ReportFuncBean>
) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.apply {
			writeString(userName)
			writeString(userReport)
			writeInt(userIcon)
			// The count comes first so the reader knows how many labels follow; for example, two
			// labels give 2 followed by two name/colour/colour groups.
			writeInt(label.size)
			label.forEach {
				it.writeToParcel(parcel, flags)
			}
		}
	}

	companion object CREATOR : Parcelable.Creator<UserReportBean> {
		override fun createFromParcel(parcel: Parcel): UserReportBean {
			val userName = parcel.readString()!!
			val userReport = parcel.readString()!!
			val userIcon = parcel.readInt()
			val labelSize = parcel.readInt()
			val labels = ArrayList<ReportFuncBean>(labelSize)
			// Loops labelSize times, and each pass reads one label from the parcel's current
			// position; a count of 0 yields an empty list.
			repeat((0 until labelSize).count()) {
				labels += ReportFuncBean.createFromParcel(parcel)
			}

			return UserReportBean(
				userName = userName,
				userReport = userReport,
				userIcon = userIcon,
				label = labels
			)
		}

		override fun newArray(size: Int): Array<UserReportBean?> {
			return arrayOfNulls(size)
		}
	}

}
