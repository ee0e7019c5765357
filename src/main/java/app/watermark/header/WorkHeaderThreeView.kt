/*
 * A header view that inflates its layout into itself at init, keeps a binding to it, and forces a
 * fixed width once it is attached.
 */
package app.watermark.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.updateLayoutParams
import watermark.widget.header.BaseHeaderView
import app.binding.RadiusTextBinding
import app.common.state.CoreUtils
import com.tjdgyh.camera.pangu.R

class WorkHeaderThreeView : BaseHeaderView {

    val binding: RadiusTextBinding

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )
    init {
        LayoutInflater.from(context).inflate(R.layout.item_header_work_3, this)
        binding = RadiusTextBinding.bind(this)
    }

    /**
     * updateLayoutParams needs non-null layoutParams, which a view normally has only after it is
     * added to a parent, so the width is set here rather than in init.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Fixed header width taken from the dimension resource
        updateLayoutParams {
            width = CoreUtils.dimenPx(R.dimen.dp_172)
        }
    }
}
