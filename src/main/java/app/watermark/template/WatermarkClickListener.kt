/*
 * Opens the watermark settings screen on click, dropping repeats within 300 ms unless the target
 * is Checkable, and only once the template view is initialized.
 */
package app.watermark.template

import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import com.didi.drouter.api.DRouter
import com.syderia.cam.widget.watermark.WatermarkTemplateView
import app.common.util.lastClickTime

/**
 * 防误触的点击监听。
 */
class WatermarkClickListener(
    private val target: FrameLayout,
    private val view: WatermarkTemplateView
) : View.OnClickListener {
    override fun onClick(v: View) {
        val event = System.currentTimeMillis()
        // E.g. last click at 1000 ms and now 1250 ms gives 250, not over 300, so the click is
        // dropped. A Checkable target always passes.
        if (event - target.lastClickTime > 300 || target is Checkable) {
            // The timestamp is stored even when the view is not yet initialized.
            target.lastClickTime = event
            target.let {
                if (view.initialized) {
                    //弹出设置
                    DRouter.build("/activity/bottom/watermark/setting").start(view.context, null)
                }
            }
        }
    }
}
