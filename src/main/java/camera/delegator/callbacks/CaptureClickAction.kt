/*
 * A shutter click launches the countdown capture in a coroutine and logs a click event with the
 * current watermark type; onClick does not wait for the capture to end.
 */
package camera.delegator.callbacks

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.analytics.logEvent
import app.common.state.CoreUtils.typeKey
import app.watermark.prefs.WatermarkPrefs
import com.syderia.cam.ui.main.delegator.CameraDelegator
import kotlinx.coroutines.launch

/**
 * The shutter (ClickDispatcher id 0): countdown by the delay setting, then capture.
 */
class CaptureClickAction(private val vm: CameraDelegator) : View.OnClickListener {

    override fun onClick(view: View) {
        // lifecycleScope cancels the countdown if the fragment is destroyed.
        vm.fragment.lifecycleScope.launch {
            countdownCaptureCoroutine(vm)
        }

        val wmType = WatermarkPrefs.curWatermarkType.typeKey
        logEvent(
            "camera_take_click",
            mapOf("wm_id" to wmType)
        )
    }
}
