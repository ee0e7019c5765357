/*
 * When run, removes any foreground drawable from the given container.
 */
package camera.delegator.callbacks

import android.view.ViewGroup

class ClearForegroundRunnable(private val container: ViewGroup) : Runnable {

    override fun run() {
        container.foreground = null
    }
}
