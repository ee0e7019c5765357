/*
 * Click listener that shows the loading dialog and starts saving the current crop as a PNG.
 * SaveCropCallback dismisses the dialog and closes the activity or shows an error.
 */
package app.crop.ui

import android.graphics.Bitmap
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.common.util.lastClickTime
import com.syderia.common.ui.crop.ImageCropActivity

class SaveCropClickListener(
    private val view: TextView,
    private val activity: ImageCropActivity
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()
        val elapsedTime = currentClickTime - view.lastClickTime
        // A plain TextView is not Checkable, so a second tap within 300 ms is ignored here, unlike
        // on the ratio buttons.
        if (elapsedTime > 300 || view is Checkable) {
            view.lastClickTime = currentClickTime
            activity.loadingDialog.show(activity.supportFragmentManager, "")
            activity.mCropImageView.cropAndSaveImage(
                Bitmap.CompressFormat.PNG,
                100,
                SaveCropCallback(activity)
            )
        }
    }
}
