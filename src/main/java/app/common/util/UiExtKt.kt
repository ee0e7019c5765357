package app.common.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import appcontext.AppContext
import app.widget.ToastHelper

/**
 * Shared main-thread handler used to post work from other threads.
 */
val mainHandler = Handler(Looper.getMainLooper())


inline val @receiver:ColorRes Int.color:Int
    get() = ContextCompat.getColor(AppContext.application,this)


inline val @receiver:StringRes Int.string: String
    get() = AppContext.application.getString(this)

inline fun @receiver:StringRes Int.getFormattedString(vararg formatArgs:Any): String {
    return AppContext.application.getString(this,*formatArgs)
}

fun appScreenWidth(): Int = AppContext.application.screenWidth

inline fun showToast(text: CharSequence, showLong : Int = Toast.LENGTH_SHORT) {
    // A thread without a looper gives null here and counts as background, so the toast is posted
    // to the main thread.
    if (Looper.myLooper()?.thread == Looper.getMainLooper().thread) {
        ToastHelper.show(AppContext.application, showLong, text).show()
    } else {
        mainHandler.post {
            ToastHelper.show(AppContext.application, showLong, text).show()
        }
    }
}
