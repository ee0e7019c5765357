/*
 * Finishes the member activity when the skip icon is clicked, but only after skipAnimation is
 * true; before that, an accepted click just records its time.
 */
package memberpage

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.common.util.ViewUtils2
import com.syderia.member.page.MemberActivity

/**
 * 跳过图标(ImageView类型)的点击监听器
 */
class DismissIconClickListener(view: ImageView, private val activity: MemberActivity) : View.OnClickListener {
    private val view: View = view

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = ViewUtils2.getLastClickTime(view)
        // 300毫秒内的重复点击忽略
        if (currentTime - lastClickTime > 300 || view is Checkable) {
            ViewUtils2.setLastClickTime(view, currentTime)
            val imageView = view as ImageView
            if (activity.skipAnimation) {
                activity.finish()
            }
        }
    }
}
