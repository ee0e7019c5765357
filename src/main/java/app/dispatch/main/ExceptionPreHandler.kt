/*
 * Coroutine exception handler that, only on API 26 and 27, passes the exception to the platform's
 * uncaught-exception pre-handler, which it finds by reflection on Thread. The lookup runs on the
 * first such call, and its result, a Method or null, then replaces the sentinel held in
 * preHandler.
 */
package app.dispatch.main

import android.os.Build
import kotlinx.coroutines.CoroutineExceptionHandler
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ExceptionPreHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
    // Holds this until the lookup has run, afterwards the found method or null
    @Volatile
    private var preHandler: Any? = this

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            return
        val current = preHandler
        var method: Method? = if (current !== this) current as Method? else run {
            try {
                val getUncaughtExceptionPreHandler =
                    Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                // Only a public static method is kept, since it is later invoked with a null
                // receiver; any other method, or any lookup error, caches null.
                if (Modifier.isPublic(getUncaughtExceptionPreHandler.modifiers)
                    && Modifier.isStatic(getUncaughtExceptionPreHandler.modifiers)
                ) {
                    getUncaughtExceptionPreHandler
                } else {
                    null
                }
            } catch (e: Throwable) {
                null
            }
        }.also {
            preHandler = it
        }

        // A result that is not a handler becomes null, and the call is skipped.
        val handler = method?.invoke(null) as? Thread.UncaughtExceptionHandler
        handler?.uncaughtException(Thread.currentThread(), exception)
    }
}
