/*
 * Shows a watermark made of a text list separated by a line decoration, with an image header
 * supplied to the base class. Only the list depends on state here: updateList runs the base
 * handling and then hides the list when it has no rows.
 */
package watermark.widget.other

import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isGone
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.binding.ListDividerBinding
import app.watermark.WatermarkTextAdapter
import com.tjdgyh.camera.pangu.R
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.other.model.OtherModel4
import ui.header.ImageHeaderView
import watermark.other.OtherWatermarkEditor
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkViewModel
import watermark.widget.header.BaseHeaderView

/**
 * 线条，水印 样式 4
 */
class LineWatermarkView constructor(
    context: Context
) : BaseWatermarkView<OtherModel4>(context, null, 0) {

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> = WatermarkTextAdapter(true)
    /**
     * Unlike the court and store variants, this one overrides the header factory, and it returns
     * an image header.
     */
    override fun createHeaderView(context: Context): BaseHeaderView = ImageHeaderView(context)

    override val viewModel: WatermarkViewModel<OtherModel4> get() =
        ViewModelProvider(this).get(OtherWatermarkEditor::class.java)

    private val binding: ListDividerBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_other_4, this)
        binding = ListDividerBinding.bind(this)

        binding.list.adapter = adapter
        // The line decoration is attached once at construction, so it applies to every row the
        // adapter binds later.
        binding.list.addItemDecoration(LineItemDecoration())
    }

    override fun updateList(uiState: WatermarkUiState<OtherModel4>) {
        super.updateList(uiState)
        // This runs after the base class's updateList, and an empty dataList sets the list to GONE
        // so it takes no space.
        binding.list.isGone = uiState.dataList.isEmpty()
    }
}
