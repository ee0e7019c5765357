/*
 * Shared timer, main-thread handler and callback list used by MainHandlerTask. The timer and
 * handler are created lazily on first access.
 */
package util.timer

import android.os.Handler
import android.os.Looper
import java.util.Timer

object TimerRegistry {

    /**
     *  定时器
     */
    val timerLazy: Lazy<Timer> = lazy { Timer() }

    /**
     *  主线程消息管理
     */
    val mainHandlerLazy: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

    val callbacks = ArrayList<RecordingListener>()
}
