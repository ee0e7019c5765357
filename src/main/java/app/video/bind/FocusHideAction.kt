package app.video.bind

import android.widget.FrameLayout
import app.common.util.ViewUtils2
import kotlinx.coroutines.delay

class FocusHideAction(
    private val focusView: FrameLayout,
) {
    // Hides the view three seconds after being started.
    suspend fun run() {
        // If the coroutine is cancelled during this delay, the view stays shown.
        delay(3000L)
        ViewUtils2.hide(focusView)
    }
}
