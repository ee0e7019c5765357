/*
 * Logs an analytics event each time a ViewPager2 page becomes selected, sending no parameters and
 * ignoring the position.
 */
package watermark.preview

import androidx.viewpager2.widget.ViewPager2
import app.analytics.logEvent

class TabPageChangeListener : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        logEvent("watermark_tab_click", emptyMap())
    }
}
