package camera.delegator.callbacks

import com.syderia.cam.widget.CameraBottomView

/**
 * Gives the bottom bar the look of the ratio (full screen: over the preview), then hands the
 * ratio on.
 */
class BottomRatioRunnable(
    private val bottomView: CameraBottomView,
    private val ratioType: Int,
    private val next: (Int) -> Unit,
) : Runnable {

    override fun run() {
        bottomView.applyTheme(ratioType == 3)
        next(ratioType)
    }
}
