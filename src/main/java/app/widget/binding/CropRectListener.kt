/*
 * Forwards crop overlay changes to a CropView's image view: updated rects are clamped to
 * non-negative edges before being set, and translations pass through unchanged.
 */
package app.widget.binding

import android.graphics.RectF

import com.syderia.common.widget.CropView
import com.yalantis.ucrop.callback.OverlayViewChangeListener

import kotlin.math.max

class CropRectListener(private val cropView: CropView) : OverlayViewChangeListener {

    override fun onCropRectUpdated(cropRect: RectF) {
        // Each edge is clamped on its own, so a rect of (-5, 10, 200, 300) is applied as (0, 10,
        // 200, 300).
        cropView.getCropImageView().setCropRect(
            RectF(
                max(0f, cropRect.left),
                max(0f, cropRect.top),
                max(0f, cropRect.right),
                max(0f, cropRect.bottom)
            )
        )
    }

    override fun postTranslate(deltaX: Float, deltaY: Float) {
        cropView.getCropImageView().postTranslate(deltaX, deltaY)
    }
}
