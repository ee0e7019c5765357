/*
 * Carries a response code, optional message text and a server time, each with a default.
 */
package com.syderia.member

import androidx.annotation.Keep

@Keep
data class Message(
	val code: Int = 0,
	val messageInfo: String? = "",
	val serverTime: Long = 0
)
