/*
 * Click listener that sets the crop frame to the 3:4 portrait ratio, 0.75, when its radio button
 * is clicked.
 */
package app.crop.ui

import android.view.View
import android.widget.Checkable
import android.widget.RadioButton
import app.common.util.lastClickTime
import com.syderia.common.ui.crop.ImageCropActivity

class ThreeFourRatioClickListener(
    private val view: RadioButton,
    private val activity: ImageCropActivity
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()
        val elapsedTime = currentClickTime - view.lastClickTime
        // The Checkable test holds for every RadioButton, so each click applies the ratio again.
        if (elapsedTime > 300 || view is Checkable) {
            view.lastClickTime = currentClickTime
            activity.applyAspectRatio(3f / 4)
        }
    }
}
