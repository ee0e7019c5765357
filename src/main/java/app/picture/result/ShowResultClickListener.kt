/*
 * Opens a watermark preview dialog from the result screen. A debounced click creates the dialog
 * for the "result" source and connects its tab-selected, dismiss and slide callbacks to the
 * fragment's watermarkDelegator. It then shows the dialog as a child of the fragment. Tab and
 * dismiss values are wrapped in show and dismiss events before translateWatermark, while slide
 * values go to updateSlideProgress unchanged. Unlike the other result listeners, it logs no
 * analytics event.
 */
package app.picture.result

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.common.util.lastClickTime
import com.syderia.event.DialogDismissEvent
import com.syderia.event.DialogShowEvent
import watermark.preview.WatermarkPreviewDialog

class ShowResultClickListener(
        view: TextView,
        private val fragment: PictureResultFragment) : View.OnClickListener {

    private val view: View = view

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms, except on checkable views
        if (currentTime - view.lastClickTime <= 300 && view !is Checkable) {
            return
        }
        view.lastClickTime = currentTime
        val previewDialog = WatermarkPreviewDialog.newInstance("result")
        previewDialog.onTabSelected = {
            fragment.watermarkDelegator.translateWatermark(DialogShowEvent(it))
        }
        previewDialog.onDismiss = {
            fragment.watermarkDelegator.translateWatermark(DialogDismissEvent(it))
        }
        previewDialog.onSlide = {
            fragment.watermarkDelegator.updateSlideProgress(it)
        }
        // The tag is the current time in milliseconds, so dialogs shown in different milliseconds
        // get different tags.
        previewDialog.show(fragment.childFragmentManager, "${System.currentTimeMillis()}")
    }
}
