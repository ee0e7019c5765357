/*
 * Sets the total count directly, without the 2 to 20 bounds the step functions keep.
 */
package com.syderia.cam.ui.puzzle.viewmodel

import kotlinx.coroutines.flow.update
import puzzle.viewmodel.PuzzleViewModel

internal suspend fun PuzzleViewModel.updateTotalCount(count: Int) {
    state.update { it.copy(totalCount = count) }
}
