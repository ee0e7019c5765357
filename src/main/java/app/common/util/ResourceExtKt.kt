/*
 * Resource and event helpers. Colors and strings are resolved through AppContext.application, dp
 * values are converted with the system display density, and EventBus posting and registration go
 * through the default bus. The aliases simply forward to these.
 */
package app.common.util

import android.content.res.ColorStateList
import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import appcontext.AppContext
import org.greenrobot.eventbus.EventBus

inline fun @receiver:ColorRes Int.getColorStateList2(): ColorStateList? {
    return ContextCompat.getColorStateList(AppContext.application, this)
}

/**
 * Adds 0.5 before truncating, so positive values round half up: 10f at density 2.75 gives 27.5 +
 * 0.5 = 28.
 */
inline val Float.dpToPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

inline fun @receiver:StringRes Int.getString2(): String {
    return AppContext.application.getString(this)
}

// Other names callers use for getString2, getColorStateList2 and dpToPx.
fun @receiver:StringRes Int.getString(): String = getString2()

fun @receiver:StringRes Int.getString3(): String = getString2()

fun @receiver:StringRes Int.resString(): String = getString2()

fun @receiver:StringRes Int.stringRes(): String = getString2()

fun @receiver:ColorRes Int.getColorStateList(): ColorStateList? = getColorStateList2()

fun Float.dpToPx(): Int = dpToPx

fun Int.dpToPx(): Int = toFloat().dpToPx

internal inline fun Any?.postEvent() {
    EventBus.getDefault().post(this)
}

/**
 * The check keeps repeated calls from registering the same subscriber twice, which EventBus
 * rejects with an exception.
 */
internal inline fun registerSubscriber(subscriber: Any) {
    if (!EventBus.getDefault().isRegistered(subscriber)) {
        EventBus.getDefault().register(subscriber)
    }
}

/**
 * Guarded the same way, so unregistering a subscriber that is not registered does nothing.
 */
internal fun unregisterSubscriber(subscriber: Any) {
    if (EventBus.getDefault().isRegistered(subscriber)) {
        EventBus.getDefault().unregister(subscriber)
    }
}
