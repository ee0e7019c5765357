/*
 * Copies the pager's selected page into activity.currentPage, which GuideNextClickListener reads
 * to choose the next page or to finish.
 */
package app.guide

import androidx.viewpager2.widget.ViewPager2
import com.syderia.cam.ui.guide.GuideActivity

class GuidePageChangeListener(private val activity: GuideActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.currentPage = position
    }
}
