package ui.main.binding

import android.view.View
import android.widget.Checkable
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime
import com.syderia.cam.ui.main.MainActivity
import com.syderia.cam.widget.TabView

class SecondTabClickListener(private val view: TabView, private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val timestamp = System.currentTimeMillis()
        // ignore repeated clicks within 300 ms, checkable views always pass
        if (timestamp - view.getLastClickTime() > 300 || view is Checkable) {
            // Only accepted clicks update the timestamp, so a burst of fast taps still passes once
            // per 300 ms.
            view.setLastClickTime(timestamp)
            // Index 1 is the photo tab.
            activity.viewModel.selectTab(1)
        }
    }
}
