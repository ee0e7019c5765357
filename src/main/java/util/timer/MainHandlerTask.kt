/*
 * Timer task that posts every registered callback's onTick to the main thread, iterating over a
 * copy of the list.
 */
package util.timer

import android.os.Handler
import java.util.TimerTask

class MainHandlerTask : TimerTask() {

    override fun run() {
        TimerRegistry.mainHandlerLazy.value.post { TimerRegistry.callbacks.toList().forEach { it.onTick() } }
    }
}
