/*
 * Submit handler for the feedback screen. It debounces clicks, rejects blank or repeated text,
 * records the accepted text on the activity, then shows a success toast and closes the activity
 * shortly after.
 */
package feedback

import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import com.tjdgyh.camera.pangu.R
import com.syderia.setting.ui.feedback.UserFeedbackActivity
import app.common.util.DEBUG
import app.common.util.lastClickTime
import app.common.util.showToast
import app.watermark.helper.WatermarkUtils.Companion.requestFocusDelayed
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.log.Logger

/**
 * 反馈提交点击监听器
 */
class FeedbackSubmitListener(
    view: AppCompatTextView,
    @JvmField val activity: UserFeedbackActivity
) : View.OnClickListener {
    /**
     * The debounce timestamp is kept on this view, not on the view passed to onClick.
     */
    @JvmField
    val view: View = view

    override fun onClick(v: View) {
        // Clicks within 300 ms of the last handled one are dropped unless the view is Checkable.
        // Example: after a click handled at 1000 ms, a click at 1250 ms is ignored and one at 1301
        // ms is handled.
        val currentClick = System.currentTimeMillis()
        // 300毫秒内的重复点击不处理，可选中的控件除外
        if (currentClick - view.lastClickTime > 300 || view is Checkable) {
            view.lastClickTime = currentClick
            val feedbackContent = activity.binding.etFeedbackContent.text?.toString()
            if (feedbackContent.isNullOrBlank()) {
                // 输入框内容为空，提示并重新聚焦输入框
                val feedbackTips = activity.getString(R.string.empty_feedback_tips)
                showToast(feedbackTips)
                activity.binding.etFeedbackContent.requestFocus()
                requestFocusDelayed(activity.binding.etFeedbackContent)
            } else if (feedbackContent == activity.feedbackContent) {
                // 输入框内容，与上次提交的一致，提示不能重复提交
                val feedbackRepeatTips = activity.getString(R.string.feedback_repeat_tips)
                showToast(feedbackRepeatTips)
            } else {
                //保存本次输入框值
                activity.feedbackContent = feedbackContent

                // activity.feedbackContent is already set at this point, so a second click before
                // finish takes the repeat branch.
                val contractContent = activity.binding.etContractContent.text?.toString() ?: ""
                val eventMap = hashMapOf("question" to feedbackContent, "contract" to contractContent)

                if (DEBUG) {
                    Logger.d("[ReportHelper] key:feedback, map: $eventMap")
                }

                val feedbackSuccessTips = activity.getString(R.string.feedback_success_tips)

                showToast(feedbackSuccessTips)

                activity.lifecycleScope.launch {
                    // The delay runs in lifecycleScope, so it is cancelled if the activity is
                    // destroyed first.
                    delay(200)
                    activity.finish()
                }
            }
        }
    }
}
