/*
 * Handles taps on the crop button with a 300 ms throttle, then routes to "/activity/crop/image"
 * with the current logo path and LogoCropResult.
 */
package ui.logo

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import app.common.util.lastClickTime
import app.logo.state.LogoState

class CropImageClickListener(private val view: AppCompatTextView, private val dialog: LogoEditDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        val time = System.currentTimeMillis()
        // Ignore taps within 300 ms of the previous one; checkable views are never throttled
        if (time - this.view.lastClickTime <= 300 && this.view !is Checkable) return
        this.view.lastClickTime = time
        // The path is read from LogoState at tap time, so a logo just picked through the replace
        // button is the one that gets cropped.
        com.didi.drouter.router.Request.build("/activity/crop/image").putExtra("param_image_path", LogoState.getLogoUrl())
            .start(dialog.activity, LogoCropResult)
    }
}
