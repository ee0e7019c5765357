/*
 * Save-button handler: a debounced click runs the fragment's storage permission check and passes
 * it a callback that launches savePicture in the fragment's lifecycle scope. It then logs an
 * analytics event.
 */
package app.picture.result

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.analytics.logEvent
import app.common.util.lastClickTime
import app.permission.PermissionHelper
import kotlinx.coroutines.launch

class SaveClickListener(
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
        // The save coroutine is started only from inside this callback, so whether and when
        // savePicture runs depends on the permission check.
        PermissionHelper.checkStoragePermissionForFragment(fragment) {
            fragment.lifecycleScope.launch { fragment.savePicture() }
        }
        // This line runs once the click passes the debounce, whether or not the callback has run.
        logEvent("result_save_click", emptyMap())
    }
}
