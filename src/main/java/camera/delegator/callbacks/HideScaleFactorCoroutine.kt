/*
 * Suspends for three seconds, then hides the view; if the coroutine is cancelled first, the view
 * stays shown.
 */
package camera.delegator.callbacks

import android.view.View
import app.common.util.hide
import kotlinx.coroutines.delay

suspend fun hideScaleFactorCoroutine(
    view: View
) {
    delay(3000L)
    view.hide()
}
