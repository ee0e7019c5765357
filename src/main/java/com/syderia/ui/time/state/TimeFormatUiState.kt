/*
 * Immutable UI state holding the time format items, empty by default.
 */
package com.syderia.ui.time.state

import androidx.annotation.Keep

@Keep
data class TimeFormatUiState(
    val dataList: List<TimeFormatItem> = emptyList()
)
