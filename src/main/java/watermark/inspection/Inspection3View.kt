/*
 * Shows a watermark whose text list sits in a rounded frame under a header, with rows spaced by
 * Inspection3ItemDecoration. The overrides hand the base class its text adapter, its header view,
 * the frame the header belongs in, and the InspectionModel3Presenter view model. After each list
 * update, the rounded frame is hidden when there are no items, so an empty list leaves no empty
 * box behind.
 */
package watermark.inspection

import androidx.recyclerview.widget.RecyclerView

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.binding.RadiusFrameBinding
import app.watermark.WatermarkTextAdapter
import app.watermark.inspection.InspectionModel3Presenter
import com.tjdgyh.camera.pangu.R
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.inspection.model.InspectionModel3
import ui.header.InspectionHeaderThreeView
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkViewModel
import watermark.widget.header.BaseHeaderView

class Inspection3View(context: Context) : BaseWatermarkView<InspectionModel3>(context, null, 0) {

    val mBinding: RadiusFrameBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_inspection_3, this)
        mBinding = RadiusFrameBinding.bind(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(Inspection3ItemDecoration())
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkTextAdapter()
    }

    override fun createHeaderView(context: Context): BaseHeaderView {
        return InspectionHeaderThreeView(context)
    }

    override val headerViewParent: ViewGroup get() {
        return mBinding.frame
    }

    override val viewModel: WatermarkViewModel<InspectionModel3> get() {
        return ViewModelProvider(this).get(InspectionModel3Presenter::class.java)
    }

    override fun updateList(uiState: WatermarkUiState<InspectionModel3>) {
        super.updateList(uiState)
        // Setting isVisible to false makes the frame GONE, so with zero items it takes no space.
        // One or more items show it again.
        mBinding.radiusFrame.isVisible = uiState.dataList.isNotEmpty()
    }

}
