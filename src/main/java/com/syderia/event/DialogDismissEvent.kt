/*
 * Event holding one height value, kept from code shrinking by @Keep.
 */
package com.syderia.event

import androidx.annotation.Keep

@Keep
data class DialogDismissEvent(val height: Int)
