/*
 * Wraps one string id, which has no default and must always be supplied.
 */
package com.syderia.member

import androidx.annotation.Keep

@Keep
data class Sku(
	val id: String,
)
