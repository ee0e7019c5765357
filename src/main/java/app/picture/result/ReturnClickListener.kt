/*
 * Return-button handler: a click that passes the 300 ms debounce calls the fragment's
 * handleBackPress and then logs an analytics event.
 */
package app.picture.result

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.analytics.logEvent
import app.common.util.lastClickTime

class ReturnClickListener(
        view: ImageView,
        private val fragment: PictureResultFragment) : View.OnClickListener {

    private val view: View = view

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms, except on checkable views
        if (currentTime - view.lastClickTime <= 300 && view !is Checkable) {
            return
        }
        // Dropped clicks leave the timestamp alone, so the window counts from the last accepted
        // click.
        view.lastClickTime = currentTime
        fragment.handleBackPress()
        logEvent("result_return_click", emptyMap())
    }
}
