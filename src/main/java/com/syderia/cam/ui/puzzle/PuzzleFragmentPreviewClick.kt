/*
 * The preview button opens the preview at once, whatever the current count.
 */
package com.syderia.cam.ui.puzzle

/**
 * 点击预览按钮
 */
internal suspend fun PuzzleFragment.onPreviewClick() {
    openPuzzlePreviewPage()
}
