/*
 * Lowers the puzzle's total count by one, but never below 2; at the floor it emits a message
 * instead of changing state.
 */
package com.syderia.cam.ui.puzzle.viewmodel

import com.tjdgyh.camera.pangu.R as AppR
import app.common.util.getString
import kotlinx.coroutines.flow.update
import puzzle.viewmodel.PuzzleViewModel

internal suspend fun PuzzleViewModel.decreaseTotalCount() {
    // At 3 the count becomes 2; at 2 it stays unchanged.
    if (state.value.totalCount > 2) {
        state.update { it.copy(totalCount = it.totalCount - 1) }
    } else {
        messages.emit(getString(AppR.string.str_count_minus_desc))
    }
}
