/*
 * Click listener that sets the crop aspect ratio to the screen's width over its height, so a
 * 1080x2340 screen gives about 0.46.
 */
package app.crop.ui

import android.view.View
import android.widget.Checkable
import android.widget.RadioButton
import app.common.util.getScreenHeight
import app.common.util.getScreenWidth
import app.common.util.lastClickTime
import com.syderia.common.ui.crop.ImageCropActivity

class DeviceRatioClickListener(
    private val view: RadioButton,
    private val activity: ImageCropActivity
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()
        val elapsedTime = currentClickTime - view.lastClickTime
        // A RadioButton is Checkable, so this test passes on every click and the 300 ms window
        // never drops a tap.
        if (elapsedTime > 300 || view is Checkable) {
            view.lastClickTime = currentClickTime
            activity.applyAspectRatio(getScreenWidth(activity) / getScreenHeight(activity).toFloat())
        }
    }
}
