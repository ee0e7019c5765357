/*
 * Holds a map's switch type and editable flag, defaulting to 1 and false.
 */
package com.syderia.model.state

import androidx.annotation.Keep

@Keep
data class MapControlInfo(
    val switchType: Int = 1,
    val editable: Boolean = false,
)
