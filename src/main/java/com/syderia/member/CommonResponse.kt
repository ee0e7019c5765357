/*
 * Wraps one optional Message field, which is null when none is given.
 */
package com.syderia.member

import androidx.annotation.Keep

@Keep
data class CommonResponse(
    val message: Message? = null
)
