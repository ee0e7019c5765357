/*
 * Shows or hides the activity's tab container. Hidden means INVISIBLE, so the container keeps its
 * layout space.
 */
package ui.main.binding

import android.view.View
import com.syderia.cam.ui.main.MainActivity

class TabContainerVisibilityObserver(private val activity: MainActivity) {
    fun update(isVisible: Boolean) {
        activity.binding.tabContainer.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }
}
