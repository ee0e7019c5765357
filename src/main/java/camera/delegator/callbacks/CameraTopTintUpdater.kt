/*
 * Sets the tint of the lens-facing icon in the bottom view from an integer value: 0 gives white,
 * and every other value gives black.
 */
package camera.delegator.callbacks

import app.common.util.colorStateListOf
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.main.delegator.CameraDelegator

class CameraTopTintUpdater(private val delegator: CameraDelegator) : (Int) -> Unit {

    override fun invoke(value: Int) {
        // Any value other than 0, negative ones included, takes the black branch.
        val isFront = value == 0
        val tintColor = when (isFront) {
            true -> R.color.white
            else -> R.color.black
        }
        delegator.cameraViews.bottomView.binding.ivLenFacing.imageTintList = colorStateListOf(tintColor)
    }
}
