/*
 * Opens the delay-shot settings screen through DRouter when the row is clicked, passing the
 * activity's isPuzzleMode as the boolean extra "param:is_puzzle_mode". Clicks within 300 ms of the
 * last accepted one are ignored.
 */
package app.ui.setting

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import com.didi.drouter.router.Request
import com.syderia.cam.ui.setting.CameraSettingActivity
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime

class DelayTakePhotoNavClick(
    layout: LinearLayout,
    val activity: CameraSettingActivity,
) : android.view.View.OnClickListener {
    val view: View = layout

    override fun onClick(v: android.view.View) {
        val now = System.currentTimeMillis()
        val lastClick = getLastClickTime(view)
        if (now - lastClick > 300 || view is Checkable) {
            setLastClickTime(view, now)
            with(activity) {
                val route = Request.build("/activity/delay/take/photo/setting")
                val isPuzzle = isPuzzleMode
                // The flag is read at click time, so the opened screen gets the mode as it was
                // then.
                route.putExtra("param:is_puzzle_mode", isPuzzle)
                route.start(this, null)
            }
        }
    }
}
