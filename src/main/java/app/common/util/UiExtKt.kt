/*
 * UI helpers that resolve colors, strings and formatted strings through AppContext.application,
 * read screen size, and show toasts from any thread. Many functions here are only alternate names
 * that forward to the Int.string, Int.color and getFormattedString extensions. Toasts are shown on
 * the main thread: a call from another thread is posted through mainHandler.
 */
@file:JvmName("UiExtKt")

package app.common.util

import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.content.res.ColorStateList
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import appcontext.AppContext
import app.widget.ToastHelper

/**
 * Bound to the main looper when the file's class is initialized; showToast posts through it when
 * called off the main thread.
 */
val mainHandler = Handler(Looper.getMainLooper())


inline val @receiver:ColorRes Int.color:Int
    get() = ContextCompat.getColor(AppContext.application,this)


inline val @receiver:StringRes Int.string: String
    get() = AppContext.application.getString(this)

/**
 * Format arguments follow String.format rules for the placeholders in the resource.
 */
inline fun @receiver:StringRes Int.getFormattedString(vararg formatArgs:Any): String {
    return AppContext.application.getString(this,*formatArgs)
}

/**
 * Uses the application context, so the width comes from the application's window manager, not from
 * an activity.
 */
fun appScreenWidth(): Int = AppContext.application.screenWidth

fun getScreenWidth(context: Context = AppContext.application): Int = context.screenWidth

fun getScreenHeight(context: ContextWrapper = AppContext.application): Int = context.screenHeight

// Other names callers use for Int.string and Int.color; JvmName keeps these apart from their getters.
@JvmName("getStringById")
fun getString(@StringRes id: Int): String = id.string

fun getString2(@StringRes id: Int): String = id.string

fun getString3(@StringRes id: Int): String = id.string

fun getResString(@StringRes id: Int): String = id.string

fun resString(@StringRes id: Int): String = id.string

fun stringRes(@StringRes id: Int): String = id.string

fun stringOf(@StringRes id: Int): String = id.string

fun str(@StringRes id: Int): String = id.string

@JvmName("getColorById")
fun getColor(@ColorRes id: Int): Int = id.color

@JvmName("formatString")
fun getFormattedString(@StringRes id: Int, vararg formatArgs: Any): String = id.getFormattedString(*formatArgs)

/**
 * Takes a color value, not a resource ID, and gives one color for every state.
 */
fun colorStateListOf(color: Int): ColorStateList = ColorStateList.valueOf(color)

fun postEvent(event: Any?) = event.postEvent()

/**
 * A thread without a looper gets null from myLooper, so the comparison fails and the toast is
 * posted to the main thread. Because this is inline, the posted lambda captures text and showLong
 * at each call site.
 */
inline fun showToast(text: CharSequence, showLong : Int = Toast.LENGTH_SHORT) {
    if (Looper.myLooper()?.thread == Looper.getMainLooper().thread) {
        ToastHelper.show(AppContext.application, showLong, text).show()
    } else {
        mainHandler.post {
            ToastHelper.show(AppContext.application, showLong, text).show()
        }
    }
}

fun CharSequence.showToast() = showToast(this)

/**
 * The context argument is ignored; the toast always uses the application context.
 */
fun showToast(context: Context, text: CharSequence) = showToast(text)
