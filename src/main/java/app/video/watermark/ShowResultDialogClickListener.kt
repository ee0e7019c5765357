/*
 * Opens a WatermarkPreviewDialog on a debounced tap and connects its callbacks to the fragment's
 * watermarkDelegator. Tab selection and dismissal are wrapped in DialogShowEvent and
 * DialogDismissEvent and passed to translateWatermark, and slide values go to updateSlideProgress.
 */
package app.video.watermark

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.syderia.event.DialogDismissEvent
import com.syderia.event.DialogShowEvent
import watermark.preview.WatermarkPreviewDialog
import app.common.util.trackLastClickTime
import app.common.util.updateLastClickTime

class ShowResultDialogClickListener(
    view: TextView,
    val fragment: VideoWatermarkEditFragment
) : View.OnClickListener {

    val view: View = view

    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()
        // Ignore repeated taps within 300 ms, except on checkable views
        if (currentClickTime - view.trackLastClickTime() > 300L ||
            view is Checkable
        ) {
            view.updateLastClickTime(currentClickTime)
            // Each accepted tap builds a new dialog with new callbacks.
            val dialog = WatermarkPreviewDialog.newInstance("result")
            dialog.onTabSelected = {
                fragment.watermarkDelegator.translateWatermark(DialogShowEvent(it))
            }
            dialog.onDismiss = {
                fragment.watermarkDelegator.translateWatermark(DialogDismissEvent(it))
            }
            dialog.onSlide = {
                fragment.watermarkDelegator.updateSlideProgress(it)
            }
            // The current time in milliseconds is the fragment tag, so each dialog that is shown
            // gets its own tag.
            dialog.show(fragment.childFragmentManager, System.currentTimeMillis().toString())
        }
    }

}
