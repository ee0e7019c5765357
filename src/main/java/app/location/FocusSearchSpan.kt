/*
 * Makes a span of tip text clickable, so a tap moves focus to the location search box; the span is
 * drawn bold and colored, with no underline.
 */
package app.location

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.tjdgyh.camera.pangu.R
import com.syderia.location.ui.location.LocationActivity
import app.common.util.getColor
import app.watermark.helper.WatermarkUtils

class FocusSearchSpan(private val activity: LocationActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        // 点击提示文字时让搜索框获得焦点
        activity.mBinding.etSearch.requestFocus()
        WatermarkUtils.requestFocusDelayed(activity.mBinding.etSearch)
    }

    override fun updateDrawState(ds: TextPaint) {
        // The super call first applies the link color and underline, and the lines below override
        // both of them.
        super.updateDrawState(ds)
        ds.isUnderlineText = false // Ensure no underline
        ds.isFakeBoldText = true
        ds.color = getColor(R.color.color_00B194)
    }
}
