/*
 * Shows a watermark with a time header inside a rounded layout above a text list. updateList first
 * hides the list when it has no items, then fills the header. The header's clock block shows only
 * when a time is present, its title comes from the model's title content, and its hour, minute and
 * date texts all derive from one timestamp. The header is found as the first child of
 * radiusLayout, so it must be in place before updateList runs.
 */
package watermark.inspection

import app.watermark.helper.WatermarkUtils


import app.common.state.CoreUtils
import watermark.state.hasTime

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.binding.RadiusListBinding
import app.watermark.WatermarkTextAdapter
import app.watermark.inspection.InspectionModel4Presenter
import com.tjdgyh.camera.pangu.R
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.inspection.model.InspectionModel4
import ui.header.TimeHeaderView
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkViewModel
import watermark.widget.header.BaseHeaderView
import java.util.Calendar
import java.util.Date

class Inspection4View(context: Context) : BaseWatermarkView<InspectionModel4>(context, null, 0) {

    val mBinding: RadiusListBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_inspection_4, this)
        mBinding = RadiusListBinding.bind(this)
        mBinding.list.adapter = adapter
        mBinding.list.addItemDecoration(Inspection4ItemDecoration())
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkTextAdapter()
    }

    override fun createHeaderView(context: Context): BaseHeaderView {
        return TimeHeaderView(context, null, 0)
    }

    override val headerViewParent: ViewGroup get() {
        return mBinding.radiusLayout
    }

    override val viewModel: WatermarkViewModel<InspectionModel4> get() {
        return ViewModelProvider(this).get(InspectionModel4Presenter::class.java)
    }

    override fun updateList(uiState: WatermarkUiState<InspectionModel4>) {
        super.updateList(uiState)
        // Zero items make the list GONE, and one or more show it. This runs before the header
        // lookup, so it still applies when that lookup returns early.
        mBinding.list.isVisible = uiState.dataList.isNotEmpty()
        // The header view is the first child of the content layout
        (mBinding.radiusLayout[0] as? TimeHeaderView ?: return).apply {
            // Inside apply, binding is the header's binding; mBinding would be this view's.
            binding.constraintLayout.isVisible = uiState.time.hasTime()
            binding.radiusText.text = uiState.data.title.content
            uiState.time.data.let {
                val calendar = Calendar.getInstance()
                calendar.time = Date(it)
                // Calendar.getInstance uses the default time zone, so a timestamp at 09:07 local
                // time gives HOUR_OF_DAY 9 and MINUTE 7. Each value is passed to
                // WatermarkUtils.twoDigit.
                binding.firstText.text = WatermarkUtils.twoDigit(calendar[Calendar.HOUR_OF_DAY])
                binding.secondText.text = WatermarkUtils.twoDigit(calendar[Calendar.MINUTE])
                // The date line formats the timestamp directly rather than going through the
                // Calendar. These texts are written even when the clock block is hidden.
                binding.thirdText.text = CoreUtils.formatDate(Date(it), "yyyy-MM-dd EEEE")
            }
        }
    }


}
