/*
 * Forwards a debounced click on the purchase button to the view model's onPurchaseClick; the
 * purchase itself is handled there.
 */
package memberpage

import android.view.View
import android.widget.Checkable
import com.syderia.common.widget.radiusview.RadiusTextView
import app.common.util.ViewUtils2
import com.syderia.member.page.MemberActivity

/**
 * 购买按钮(RadiusTextView)的点击监听器
 */
class PurchaseClickListener(view: RadiusTextView, private val activity: MemberActivity) : View.OnClickListener {
    private val view: View = view

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = ViewUtils2.getLastClickTime(view)
        // 300毫秒内的重复点击忽略
        if (currentTime - lastClickTime > 300 || view is Checkable) {
            ViewUtils2.setLastClickTime(view, currentTime)
            val radiusTextView = view as RadiusTextView
            activity.viewModel.onPurchaseClick()
        }
    }
}
