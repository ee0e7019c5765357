/*
 * A header view that inflates its layout without attaching it, adds the layout root as a child,
 * and keeps a binding to that root.
 */
package app.watermark.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import watermark.widget.header.BaseHeaderView
import app.binding.RadiusCardBinding
import com.tjdgyh.camera.pangu.R

class WorkHeaderTwoView : BaseHeaderView {

    val binding: RadiusCardBinding

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
    init {
        // With attachToRoot set to false, inflate returns the layout root instead of this view, so
        // the root can be added explicitly and then passed to RadiusCardBinding.bind.
        binding = LayoutInflater.from(context).inflate(R.layout.item_header_work_2, this, false)
            .apply {
                addView(this)
            }
            .run {
                RadiusCardBinding.bind(this)
            }
    }
}
