/*
 * Covers the container with a white foreground, then posts ClearForegroundRunnable to remove it 50
 * ms later, which gives a brief white flash.
 */
package camera.delegator.callbacks

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup

class FlashOverlayRunnable(private val container: ViewGroup) : Runnable {

    override fun run() {
        container.foreground = ColorDrawable(Color.WHITE)
        container.postDelayed(
            ClearForegroundRunnable(container), 50L
        )
    }
}
