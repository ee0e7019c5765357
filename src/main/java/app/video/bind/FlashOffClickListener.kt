/*
 * Handles a popup row click by switching the view model's flash to OFF and dismissing the popup.
 */
package app.video.bind

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.PopupWindow
import app.common.util.ViewUtils2
import com.otaliastudios.cameraview.controls.Flash

class FlashOffClickListener(
    private val view: LinearLayout,
    private val fragment: VideoRecordFragment,
    private val popupWindow: PopupWindow
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Ignores clicks within 300 ms of the last one recorded for this row, unless the row is
        // Checkable.
        if (now - ViewUtils2.lastClickTime(view) > 300 || view is Checkable) {
            ViewUtils2.setClickTime(view, now)
            fragment.recordViewModel.setCameraInfo(Flash.OFF)
            popupWindow.dismiss()
        }
    }
}
