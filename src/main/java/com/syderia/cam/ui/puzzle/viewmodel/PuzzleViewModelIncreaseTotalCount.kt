/*
 * Raises the puzzle's total count by one up to 20; at the cap it emits a message instead.
 */
package com.syderia.cam.ui.puzzle.viewmodel

import com.tjdgyh.camera.pangu.R as AppR
import app.common.util.getString
import kotlinx.coroutines.flow.update
import puzzle.viewmodel.PuzzleViewModel

internal suspend fun PuzzleViewModel.increaseTotalCount() {
    // At 19 the count becomes 20; at 20 it stays unchanged.
    if (state.value.totalCount < 20) {
        state.update { it.copy(totalCount = it.totalCount + 1) }
    } else {
        messages.emit(getString(AppR.string.str_count_limit_desc))
    }
}
