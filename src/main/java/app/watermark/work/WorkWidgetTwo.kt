/*
 * Watermark view for WorkModel2, built like the other work widgets: a recycler layout inflated
 * into itself, the base adapter on the list and a dp_10 top margin. It adds a
 * WatermarkTextAdapter, a WorkHeaderTwoView header and the InspectionWatermarkController view
 * model.
 */
package app.watermark.work

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.binding.RecyclerLayoutBinding
import app.common.state.CoreUtils
import app.watermark.WatermarkTextAdapter
import app.watermark.header.WorkHeaderTwoView
import com.tjdgyh.camera.pangu.R
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.work.model.WorkModel2
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkViewModel
import watermark.widget.header.BaseHeaderView

class WorkWidgetTwo @JvmOverloads constructor(context: Context) : BaseWatermarkView<WorkModel2>(context, null, 0) {

    init {
        val mBinding = app.binding.RecyclerLayoutBinding.inflate(LayoutInflater.from(context), this)
        mBinding.recyclerView.adapter=adapter

        val recyclerView = mBinding.recyclerView
        val layoutParams: ViewGroup.MarginLayoutParams =
            recyclerView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = CoreUtils.dimenPx(R.dimen.dp_10)
        // Reassigning the params makes the new margin take effect.
        recyclerView.layoutParams = layoutParams

    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkTextAdapter()
    }

    override fun createHeaderView(context: Context): BaseHeaderView {
        return WorkHeaderTwoView(context, null, 0)
    }


    override val viewModel: WatermarkViewModel<WorkModel2>
        get() = ViewModelProvider(this).get(InspectionWatermarkController::class.java)

    override fun updateList(uiState: WatermarkUiState<WorkModel2>) {
        super.updateList(uiState)
        // Unlike WorkWidgetOne, the title goes into the header's radiusCard; a first child of any
        // other type leaves the header untouched.
        val titleView = getChildAt(0) as? WorkHeaderTwoView ?: return
        titleView.binding.radiusCard.text = uiState.data.title.content
    }

}
