/*
 * Renders a watermark made of a text list plus optional department, company and time rows in one
 * content box. The constructor inflates and binds the layout and wires the list. Each state update
 * then runs updateList, which sets every row's visibility and text from the same WatermarkUiState.
 */
package watermark.widget.other

import app.watermark.helper.WatermarkUtils
import watermark.state.isShown

import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.binding.CompanyWatermarkBinding
import app.common.util.getResString
import app.util.TimeFormatter
import java.util.Date
import watermark.state.hasTime
import app.watermark.WatermarkTextAdapter
import com.tjdgyh.camera.pangu.R
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.other.model.OtherModel1
import ui.header.TitleHeaderView
import watermark.other.OtherWatermarkPresenter
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkViewModel
import watermark.widget.header.BaseHeaderView

class CompanyWatermarkView constructor(
    context: Context
) : BaseWatermarkView<OtherModel1>(context, null, 0) {

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> = WatermarkTextAdapter(true)
    override fun createHeaderView(context: Context): BaseHeaderView = TitleHeaderView(context, null, 0)
    /**
     * Each read builds a new ViewModelProvider, but get returns the instance already held in this
     * owner's store for the presenter class, so every read shares one view model.
     */
    override val viewModel: WatermarkViewModel<OtherModel1> get() =
        ViewModelProvider(this).get(OtherWatermarkPresenter::class.java)

    private val binding: CompanyWatermarkBinding

    init {
        // Inflation must come before bind, because bind looks up the child views this call
        // attaches to the view itself.
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_other_1, this)
        binding = CompanyWatermarkBinding.bind(this)

        binding.recyclerView.adapter = adapter
        // This is added only once, at construction, because each further addItemDecoration call
        // would stack another set of offsets.
        binding.recyclerView.addItemDecoration(CompanyItemDecoration())
    }

    override fun updateList(uiState: WatermarkUiState<OtherModel1>) {
        super.updateList(uiState)

        binding.recyclerView.isGone = uiState.dataList.isEmpty()


        binding.tvDepartmentTitle.isVisible = WatermarkUtils.isNotHidden(uiState.data.department)
        binding.tvDepartment.isVisible = WatermarkUtils.isNotHidden(uiState.data.department)

        binding.tvCompanyTitle.isVisible = WatermarkUtils.isNotHidden(uiState.data.company)
        binding.tvCompanyName.isVisible = WatermarkUtils.isNotHidden(uiState.data.company)

        binding.tvTime.isVisible = uiState.time.hasTime()

        // Empty content falls back to a hint string, so a shown but blank field still displays
        // text; the fallback is set even when the field is hidden.
        binding.tvDepartment.text = uiState.data.department.content.ifEmpty { getResString(R.string.department_tip) }
        binding.tvCompanyName.text = uiState.data.company.content.ifEmpty { getResString(R.string.company_name_tips) }

        // The content box is hidden only when nothing inside it is shown
        val isEmptyData = uiState.dataList.isEmpty() &&
                !WatermarkUtils.isNotHidden(uiState.data.department) &&
                !WatermarkUtils.isNotHidden(uiState.data.company) &&
                !uiState.time.hasTime()
        // Example: an empty list, a hidden department, a shown company and no time give false, so
        // the box stays visible with only the company rows.
        binding.clContent.isGone = isEmptyData
        // The text is set even when tvTime is hidden; the Date constructor reads uiState.time.data
        // as epoch milliseconds.
        binding.tvTime.text = TimeFormatter.formatTime(uiState.time.timeType, Date(uiState.time.data))
    }
}
