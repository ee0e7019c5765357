/*
 * Subscription state in which amount, next time and channel may be null, while renewalStatus
 * defaults to SUBSCRIBE_STATUS_NO.
 */
package com.syderia.member

import androidx.annotation.Keep

@Keep
data class SubscribeInfo(
	val amount: Long?,
	val nextTime: Long?,
	val payChannel: Int?,
	val renewalStatus: Int = SUBSCRIBE_STATUS_NO
) {
	/**
	 * The status and channel values are plain ints that the fields' types do not enforce.
	 */
	companion object {
		const val SUBSCRIBE_STATUS_YES = 1
		const val SUBSCRIBE_STATUS_NO = 0

		const val PAY_CHANNEL_WECHAT = 0
		const val PAY_CHANNEL_ALIPAY = 1
	}
}
