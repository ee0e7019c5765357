/*
 * Turns the app's log output on and off by swapping the trees that Logger writes through. When
 * enabled, a single tree sends verbose, info, warning and error messages to logcat, formatting
 * them and choosing a tag for each.
 */
package logging

import android.util.Log
import util.log.Logger

/**
 * Switches the app's log output: enabled, Logger writes to logcat.
 */
object LogConfig {

    /**
     * The initializer writes the backing field directly and skips this setter, so Logger.trees
     * stays untouched until enabled is first assigned.
     */
    var enabled: Boolean = false
        set(value) {
            field = value
            Logger.trees = if (value) arrayOf(LogcatTree) else emptyArray()
        }

    private object LogcatTree : Logger.LogTree() {
        /**
         * Read on every call, so a tag set through explicitTag is used when it is non-null, and
         * watermark_tag otherwise.
         */
        private val tag get() = explicitTag.get() ?: "watermark_tag"

        override fun logVerbose(message: String?, vararg args: Any?) {
            Log.v(tag, format(message, args))
        }

        override fun logError(t: Throwable?, message: String?, vararg args: Any?) {
            Log.e(tag, format(message, args), t)
        }

        override fun logWarning(message: String?, vararg args: Any?) {
            Log.w(tag, format(message, args))
        }

        override fun logInfo(message: String?, vararg args: Any?) {
            Log.i(tag, format(message, args))
        }

        /**
         * Without args the message is returned as is, so a literal % in it is not parsed. For
         * example, format("took %d ms", [12]) gives "took 12 ms", and a null message becomes an
         * empty string.
         */
        private fun format(message: String?, args: Array<out Any?>): String =
            if (args.isEmpty()) message.orEmpty() else String.format(message.orEmpty(), *args)
    }
}
