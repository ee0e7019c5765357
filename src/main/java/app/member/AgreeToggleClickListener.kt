/*
 * Each accepted tap flips the selected state of the member page's agreement image, which is read
 * back from the binding every time.
 */
package app.member

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime

class AgreeToggleClickListener(
    val view: ImageView,
    val fragment: MemberNormalFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = getLastClickTime(view)

        // 防止快速重复点击
        if (currentTime - lastClickTime > 300L || this.view is Checkable) {
            // The time is stored before the toggle, so with a last tap at 1000 ms a tap at 1200 ms
            // is dropped.
            setLastClickTime(view, currentTime)
            fragment.binding.ivUserSelect.isSelected = !fragment.binding.ivUserSelect.isSelected
        }
    }
}
