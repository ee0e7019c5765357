/*
 * Sends each slider value from the preview dialog to the editor's translateWatermark as a
 * DialogSlideEvent.
 */
package app.puzzle

import com.syderia.cam.ui.puzzle.PuzzleEditActivity
import com.syderia.event.DialogSlideEvent

class SliderChangeHandler(
    private val activity: PuzzleEditActivity
) : (Float) -> Unit {

    override fun invoke(value: Float) {
        activity.run { editor.translateWatermark(DialogSlideEvent(value)) }
    }
}
