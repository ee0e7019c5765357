/*
 * Click listener that returns the crop frame to the image's own ratio, using the size
 * CropParamsInitializer stored on the activity.
 */
package app.crop.ui

import android.view.View
import android.widget.Checkable
import android.widget.RadioButton
import app.common.util.lastClickTime
import com.syderia.common.ui.crop.ImageCropActivity

class OriginalRatioClickListener(
    private val view: RadioButton,
    private val activity: ImageCropActivity
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()
        val elapsedTime = currentClickTime - view.lastClickTime
        if (elapsedTime > 300 || view is Checkable) {
            view.lastClickTime = currentClickTime
            // The height is converted to Float before dividing so the result keeps its fraction:
            // 3000x4000 gives 0.75, not 0.
            activity.applyAspectRatio(activity.imageWidth / activity.imageHeight.toFloat())
        }
    }
}
