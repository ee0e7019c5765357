/*
 * Fades the network error toast in over 300 ms and hides it 2 s later; the Long argument is not
 * used.
 */
package memberpage

import android.view.View
import com.syderia.member.page.MemberActivity

/**
 * 网络错误Toast显示函数
 * 在Toast显示2秒后隐藏
 */
class NetErrorToastFunction(private val activity: MemberActivity) : (Long) -> Unit {
    private var pendingHide: Runnable? = null

    override fun invoke(value: Long) {
        val toastLayout = activity.binding.clNetErrorToast
        
        toastLayout.alpha = 0f
        toastLayout.visibility = View.VISIBLE
        // 渐显动画
        toastLayout.animate().alpha(1f).setDuration(300L).start()
        
        // 2秒后隐藏Toast
        pendingHide?.let { toastLayout.removeCallbacks(it) }
        // Any earlier hide still pending is removed first, so repeated calls restart the 2 s
        // window: calls at 0 ms and 1500 ms hide the toast at 3500 ms, not at 2000 ms.
        HideLayoutRunnable(toastLayout).also {
            pendingHide = it
            toastLayout.postDelayed(it, 2000L)
        }
    }
}
