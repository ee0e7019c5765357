/*
 * Share-button handler: a debounced click launches sharePicture in the fragment's lifecycle scope
 * and logs an analytics event.
 */
package app.picture.result

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.analytics.logEvent
import app.common.util.lastClickTime
import kotlinx.coroutines.launch

class ShareClickListener(
        view: TextView,
        private val fragment: PictureResultFragment) : View.OnClickListener {

    private val view: View = view

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms, except on checkable views
        if (currentTime - view.lastClickTime <= 300 && view !is Checkable) {
            return
        }
        view.lastClickTime = currentTime
        fragment.lifecycleScope.launch { fragment.sharePicture() }
        // launch returns without waiting, so this may be logged before sharePicture finishes.
        logEvent("result_share_click", emptyMap())
    }
}
