/*
 * A header view that inflates its layout into itself during init and keeps a binding to the
 * inflated views.
 */
package app.watermark.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import watermark.widget.header.BaseHeaderView
import app.binding.TextPairSimpleBinding
import com.tjdgyh.camera.pangu.R

class WorkHeaderOneView : BaseHeaderView {

    val binding: TextPairSimpleBinding

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
    init {
        LayoutInflater.from(context).inflate(R.layout.item_header_work_1, this)
        // The binding is made on this view, which now holds the inflated children, so the layout
        // must contain what TextPairSimpleBinding expects.
        binding = TextPairSimpleBinding.bind(this)
    }
}
