/*
 * Opens the bottom watermark settings screen through the DRouter path
 * "/activity/bottom/watermark/setting" when the layout is clicked. A click that comes 300 ms or
 * less after the last accepted one on the same layout is ignored, unless the view is Checkable.
 */
package app.ui.setting

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.didi.drouter.router.Request
import com.syderia.cam.ui.setting.CameraSettingActivity
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime

class BottomWmNavClick(
    layout: LinearLayout,
    val activity: CameraSettingActivity,
) : android.view.View.OnClickListener {
    val view: View = layout

    override fun onClick(v: android.view.View) {
        val now = System.currentTimeMillis()
        val lastClick = getLastClickTime(view)
        if (now - lastClick > 300 || view is Checkable) {
            setLastClickTime(view, now)
            val route = Request.build("/activity/bottom/watermark/setting")
            route.start(activity, null)
        }
    }
}
