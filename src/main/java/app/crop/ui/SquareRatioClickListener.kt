/*
 * Click listener that sets a square 1:1 crop frame whenever its radio button is clicked.
 */
package app.crop.ui

import android.view.View
import android.widget.Checkable
import android.widget.RadioButton
import app.common.util.lastClickTime
import com.syderia.common.ui.crop.ImageCropActivity

class SquareRatioClickListener(
    private val view: RadioButton,
    private val activity: ImageCropActivity
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()
        val elapsedTime = currentClickTime - view.lastClickTime
        // RadioButton is Checkable, so the 300 ms debounce never blocks this listener's clicks.
        if (elapsedTime > 300 || view is Checkable) {
            view.lastClickTime = currentClickTime
            activity.applyAspectRatio(1f)
        }
    }
}
