/*
 * Holds one main-thread dispatcher, built when the object first loads, around an asynchronous
 * Handler on the main Looper; any failure during construction leaves handler null.
 */
package app.dispatch.main

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting
import java.lang.reflect.Constructor
import java.lang.reflect.Method

object MainHandlerFactory {
    @Volatile
    private var choreographer: Choreographer? = null

    @JvmField
    val handler: MainDispatcherBase?

    init {
        handler =
            kotlin.runCatching {
                MainDispatcher(createMainHandler(Looper.getMainLooper()))
            }.getOrNull()
    }

    @JvmStatic
    @VisibleForTesting
    fun createMainHandler(looper: Looper): Handler {
        // From API 28 the static createAsync factory gives an asynchronous Handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val method: Method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            return method.invoke(null, looper) as Handler
        }
        val constructor: Constructor<Handler> = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            // Without that constructor, a plain synchronous Handler is the fallback.
            return Handler(looper)
        }
        // Passing true as the last argument makes the Handler asynchronous; the callback stays
        // null.
        return constructor.newInstance(looper, null, true)
    }
}
