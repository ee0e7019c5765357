/*
 * Immutable state pairing the address level entries with an enabled flag.
 */
package com.syderia.location.ui.level.model

import androidx.annotation.Keep

@Keep
data class AddressLevelUiState(
    val dataList: List<AddressLevelItemInfo> = emptyList(),
    val isAddressLevelEnable: Boolean = false
)
