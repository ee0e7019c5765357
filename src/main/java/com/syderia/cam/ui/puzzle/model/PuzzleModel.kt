/*
 * Immutable puzzle counts that default to 0, 2 and 10.
 */
package com.syderia.cam.ui.puzzle.model

import androidx.annotation.Keep

@Keep
data class PuzzleModel(
    val currentCount: Int = 0,
    val columCount: Int = 2,
    val totalCount: Int = 10
)
