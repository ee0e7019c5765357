/*
 * Immutable data for one address level entry, holding its title, selection and type.
 */
package com.syderia.location.ui.level.model

import androidx.annotation.Keep

@Keep
data class AddressLevelItemInfo(
    val title: String = "",
    val isSelected: Boolean = false,
    val type: Int = -1
)
