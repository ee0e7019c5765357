/*
 * Handles taps on the guide's next button. After a 300 ms debounce it animates the pager forward
 * one page, or finishes the activity when it is already on the last page. The scroll runs on a
 * ValueAnimator whose pixel values go to PagerScrollUpdateListener and PagerScrollListener. Taps
 * are ignored while the pager reports a fake drag.
 */
package app.guide

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Checkable
import android.widget.TextView
import app.common.util.PagerScrollListener
import app.common.util.PagerScrollUpdateListener
import app.common.util.ViewUtils2
import com.syderia.cam.ui.guide.GuideActivity
import kotlin.jvm.internal.Ref

class GuideNextClickListener(view: TextView, private val activity: GuideActivity, private val adapter: GuideActivity.GuideAdapter) : View.OnClickListener {

    private val view: View = view

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        //300ms内的重复点击不处理，Checkable控件除外
        if (currentTime - ViewUtils2.getLastClickTime(view) > 300L || view is Checkable) {
            ViewUtils2.setLastClickTime(view, currentTime)

            if (!activity.binding.viewPager.isFakeDragging) {
                // Here currentPage is the last index, so the else branch finishes the activity;
                // for example, with 3 pages, a tap on page 2 ends the guide.
                if (activity.currentPage < adapter.itemCount - 1) {
                    //用动画滚动到下一页
                    val viewPager = activity.binding.viewPager
                    val item = activity.currentPage + 1
                    val interpolator = AccelerateDecelerateInterpolator()
                    val pageWidth = viewPager.width
                    // The animation runs from 0 to the pixel distance to the target page. For
                    // example, with a 1080 px pager going from page 1 to page 2, the end value is
                    // 1080. Because currentPage is set from onPageSelected, item minus currentItem
                    // is normally 1.
                    val animator = ValueAnimator.ofInt(0, (item - viewPager.currentItem) * pageWidth)
                    val previousValue = Ref.IntRef()
                    animator.addUpdateListener(PagerScrollUpdateListener(previousValue, viewPager))
                    animator.addListener(PagerScrollListener(viewPager))
                    animator.interpolator = interpolator
                    animator.duration = 300L
                    animator.start()
                } else {
                    activity.finish()
                }
            }
        }
    }
}
