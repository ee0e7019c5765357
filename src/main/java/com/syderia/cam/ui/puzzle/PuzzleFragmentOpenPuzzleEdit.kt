/*
 * Resets fragment state, then starts the puzzle edit route with the current column count and an
 * ArrayList copy of the photo paths.
 */
package com.syderia.cam.ui.puzzle

import com.didi.drouter.router.pgwmj_2

/**
 * 打开Puzzle编辑页面
 */
internal fun PuzzleFragment.openPuzzleEdit(photoPathList: List<String>) {
    resetState()

    pgwmj_2.pgwmb("/activity/puzzle/edit")
        .pgwma(
            "colum_count",
            puzzleViewModel().stateFlow.value.columCount
        )
        .pgwma(
            "img_path_list",
            ArrayList(photoPathList),
        )
        .pgwmc(activity, null)

}
