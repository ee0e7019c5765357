package app.common.util

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.tjdgyh.camera.pangu.R

/**
 * When this view's last accepted click happened (ms), kept in its tag; 0 before the first one.
 */
var View.lastClickTime: Long
    get() = getTag(R.id.last_click_time) as? Long ?: 0L
    set(value) = setTag(R.id.last_click_time, value)

// The same time under the call forms in use; JVM names keep them apart from the accessors above.
@JvmName("lastClickTimeOf")
fun View.getLastClickTime(): Long = lastClickTime

@JvmName("storeLastClickTime")
fun View.setLastClickTime(time: Long) {
    lastClickTime = time
}

fun View.trackLastClickTime(): Long = lastClickTime

fun View.updateLastClickTime(time: Long) {
    lastClickTime = time
}

@JvmName("lastClickTimeOfView")
fun getLastClickTime(view: View): Long = view.lastClickTime

@JvmName("storeLastClickTimeOfView")
fun setLastClickTime(view: View, time: Long) {
    view.lastClickTime = time
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.setVisible(visible: Boolean) = if (visible) show() else hide()

fun View.visible(visible: Boolean = true) = setVisible(visible)

fun View.gone() = hide()

fun TextView.bold() = setTypeface(typeface, Typeface.BOLD)

/**
 * Runs [action] on a click, except within 300 ms of the last accepted one; Checkable views are never held back.
 */
fun View.onClick(action: (View) -> Unit) = setOnClickListener {
    val now = System.currentTimeMillis()
    if (now - lastClickTime > 300 || this is Checkable) {
        lastClickTime = now
        action(it)
    }
}

fun View.onClickThrottle(action: (View) -> Unit) = onClick(action)

fun View.singleClick(action: (View) -> Unit) = onClick(action)

fun View.setOnSingleClick(action: (View) -> Unit) = onClick(action)

/**
 * Shrinks the view to [scale] while it is pressed and restores it on release (ScaleTouchListener).
 */
fun View.applyPressEffect(scale: Float = 0.9f, duration: Long = 100L) =
    setOnTouchListener(ScaleTouchListener(this, scale, duration))

fun View.addPressEffect() = applyPressEffect()

fun View.applyClickEffect() = applyPressEffect()

fun View.enableClickThrottle() = applyPressEffect()

fun View.debouncedClicks() = applyPressEffect()

/**
 * The view helpers above in static form, for Java callers and older call sites.
 */
object ViewUtils2 {

    @JvmStatic
    fun getLastClickTime(view: View): Long = view.lastClickTime

    @JvmStatic
    fun setLastClickTime(view: View, time: Long) {
        view.lastClickTime = time
    }

    @JvmStatic
    fun lastClickTime(view: View): Long = view.lastClickTime

    @JvmStatic
    fun setClickTime(view: View, time: Long) = setLastClickTime(view, time)

    @JvmStatic
    fun resetClickTime(view: View) = setLastClickTime(view, 0L)

    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun hide(view: View) = view.hide()

    @JvmStatic
    fun visible(view: View) = view.show()

    @JvmStatic
    fun gone(view: View) = view.hide()

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

    @JvmStatic
    fun addToRoot(view: View, root: ViewGroup) = root.addView(view)

    /**
     * Takes the view off its parent, if it has one.
     */
    @JvmStatic
    fun dismiss(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    @JvmStatic
    fun applyPermissionDesc(view: View) = dismiss(view)

    @JvmStatic
    fun applyPressEffect(view: View) = view.applyPressEffect()

    @JvmStatic
    fun enableTouchFeedback(view: View) = view.applyPressEffect()

    @JvmStatic
    fun clearImage(view: ImageView) = view.setImageDrawable(null)
}
