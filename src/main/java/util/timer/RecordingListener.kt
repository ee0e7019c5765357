package util.timer

/**
 * Called on the main thread once a second while it is in TimerRegistry.callbacks.
 */
interface RecordingListener {
    fun onTick()
}
