/*
 * Pushes a PuzzleModel into PuzzleFragment's views. puzzleView takes the model and is laid out
 * again. tvPuzzleCount is shown with a count message only when currentCount is above zero, and
 * hidden otherwise.
 */
package app.puzzle

import android.text.style.ForegroundColorSpan
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import app.common.util.ViewUtils2
import app.common.util.getColor
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.puzzle.model.PuzzleModel

class PuzzleModelUpdater(
    private val uiValue: PuzzleModel,
    private val fragment: PuzzleFragment,
) {
    fun update() {
        fragment.mBinding.let {
            val view = it.puzzleView
            view.model = uiValue
            // Asks for a new measure and layout pass so the view is sized for the new model.
            view.requestLayout()
        }
        if (uiValue.currentCount > 0) {
            val shownBinding = fragment.mBinding
            val countView = shownBinding.tvPuzzleCount
            ViewUtils2.show(countView)
            val textBinding = fragment.mBinding
            val textView = textBinding.tvPuzzleCount
            // The message is puzzle_desc_1, then the count in color_09C8A8, then puzzle_desc_2;
            // with a count of 5, only the 5 is colored.
            val text = buildSpannedString {
                append(fragment.getString(R.string.puzzle_desc_1))
                val highlightColor = getColor(R.color.color_09C8A8)
                inSpans(ForegroundColorSpan(highlightColor)) {
                    append(uiValue.currentCount.toString())
                }
                append(fragment.getString(R.string.puzzle_desc_2))
            }
            textView.setText(text)
        } else {
            val hiddenBinding = fragment.mBinding
            val countView = hiddenBinding.tvPuzzleCount
            ViewUtils2.hide(countView)
        }
    }
}
