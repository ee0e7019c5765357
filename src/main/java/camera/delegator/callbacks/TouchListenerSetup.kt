package camera.delegator.callbacks

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.syderia.cam.ui.main.delegator.CameraDelegator

/**
 * The preview's touch listener: pinches go to the zoom detector, taps to the focus detector.
 */
class TouchListenerSetup(private val delegator: CameraDelegator) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        delegator.scaleDetector.value.onTouchEvent(event)
        if (!delegator.scaleDetector.value.isInProgress) {
            delegator.gestureDetector.value.onTouchEvent(event)
        }
        return true
    }
}
