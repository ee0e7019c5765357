/*
 * Payment outcome as a success flag and an error code, defaulting to false and 0.
 */
package com.syderia.member

import androidx.annotation.Keep

@Keep
internal data class PayResult(
	val success: Boolean = false,
	val errCode: Int = 0,
)
