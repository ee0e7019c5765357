/*
 * Click handler that guards video saving against rapid repeat taps by storing the last click time
 * on the view through ViewUtils2, and only then asks for storage permission before running
 * SaveVideoAction.
 */
package app.video.bind

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.common.util.ViewUtils2
import app.permission.PermissionHelper
import com.syderia.cam.ui.video.VideoPreviewActivity

/**
 * 防抖处理
 */
class SaveVideoClickListener(
    view: TextView, private val activity: VideoPreviewActivity
) : View.OnClickListener {
    private val view: View = view

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = ViewUtils2.getLastClickTime(view)
        // Clicks 200 ms apart are dropped, but 301 ms apart pass; a Checkable view passes every
        // time.
        if ((currentTime - lastClickTime > 300) || view is Checkable) {
            ViewUtils2.setLastClickTime(view, currentTime)
            PermissionHelper.checkStoragePermissionForActivity(activity, SaveVideoAction(activity))
        }
    }
}
