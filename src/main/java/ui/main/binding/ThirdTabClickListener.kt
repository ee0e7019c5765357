/*
 * Handles clicks on the third tab. It drops repeated clicks within 300 ms, then selects index 2,
 * the video tab, and makes sure full screen is off.
 */
package ui.main.binding

import android.view.View
import android.widget.Checkable
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime
import com.syderia.cam.ui.main.MainActivity
import com.syderia.cam.widget.TabView
import kotlinx.coroutines.flow.update

class ThirdTabClickListener(private val view: TabView, private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val timestamp = System.currentTimeMillis()
        // ignore repeated clicks within 300 ms, checkable views always pass
        if (timestamp - view.getLastClickTime() > 300 || view is Checkable) {
            view.setLastClickTime(timestamp)
            activity.viewModel.selectTab(2)
            // This runs after the tab selection. The update copies the current state with only
            // isFullScreen cleared, so the other fields are kept.
            activity.viewModel.state.update { it.copy(isFullScreen = false) }
        }
    }
}
