/*
 * Shows the puzzle model in the puzzle view and, once at least one photo is taken, a count label
 * whose number is coloured. With no photos it hides the label.
 */
package com.syderia.cam.ui.puzzle

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.puzzle.model.PuzzleModel
import app.common.util.hide
import app.common.util.show

/**
 * 绑定Puzzle数据模型并更新UI
 */
internal fun PuzzleFragment.bindPuzzleModel(puzzleModel: PuzzleModel) {
    mBinding.puzzleView.puzzleModel = puzzleModel
    // Request a new layout so the view is measured again against the new model.
    mBinding.puzzleView.requestLayout()

    if (puzzleModel.currentCount > 0) {
        mBinding.tvPuzzleCount.show()
        
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(getString(R.string.puzzle_desc_1))
        val foregroundColorSpan = ForegroundColorSpan(
            Color.parseColor("#13E2DA")
        )
        // The span covers just the number. With a 5-char prefix and a count of 12, it spans [5,
        // 7).
        var start = spannableStringBuilder.length
        spannableStringBuilder.append("${puzzleModel.currentCount}")
        // INCLUSIVE_EXCLUSIVE keeps the colour off the suffix that is appended next.
        spannableStringBuilder.setSpan(
            foregroundColorSpan, start, spannableStringBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.append(getString(R.string.puzzle_desc_2))
        mBinding.tvPuzzleCount.text =
            SpannedString.valueOf(spannableStringBuilder)
    } else {
        mBinding.tvPuzzleCount.hide()
    }
}
