/*
 * Event holding one float progress value, kept from code shrinking by @Keep.
 */
package com.syderia.event

import androidx.annotation.Keep

@Keep
data class DialogSlideEvent(val progress: Float)
