/*
 * Handles taps on the save button with the same 300 ms debounce as the share button, then asks
 * checkStoragePermissionForFragment to check storage access before saving.
 */
package app.video.watermark

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.permission.PermissionHelper.checkStoragePermissionForFragment
import app.common.util.trackLastClickTime
import app.common.util.updateLastClickTime

class SaveClickListener(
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
            // SaveVideoJob runs only inside the callback given to the permission helper, so the
            // helper decides when the save starts.
            checkStoragePermissionForFragment(fragment) {
                SaveVideoJob(fragment).run()
            }
        }
    }

}
