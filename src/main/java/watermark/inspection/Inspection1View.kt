/*
 * Shows a watermark made of a header view above a recycler list of WatermarkInfo items, all built
 * from one inflated layout. The overrides hand the base class its list adapter, its header view,
 * the FrameLayout the header belongs in, and its view model. The init block must inflate before
 * binding, because the binding looks up child views that exist only after inflation.
 */
package watermark.inspection

import androidx.recyclerview.widget.RecyclerView

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.binding.FrameRecyclerBinding
import app.watermark.inspection.InspectionWatermarkRefresher
import com.tjdgyh.camera.pangu.R
import com.syderia.model.WatermarkInfo
import com.syderia.widget.inspection.model.InspectionModel1
import ui.header.InspectionHeaderOneView
import watermark.info.WatermarkInfoAdapter
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkViewModel
import watermark.widget.header.BaseHeaderView

class Inspection1View(context: Context) : BaseWatermarkView<InspectionModel1>(context, null, 0) {

    val mBinding: FrameRecyclerBinding

    init {
        // Passing this as the root attaches the inflated layout to this view, which lets
        // bind(this) find its children.
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_inspection_1, this)
        mBinding = FrameRecyclerBinding.bind(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkInfoAdapter()
    }

    override fun createHeaderView(context: Context): BaseHeaderView {
        return InspectionHeaderOneView(context)
    }

    override val headerViewParent: ViewGroup get() {
        return mBinding.frameLayout
    }

    override val viewModel: WatermarkViewModel<InspectionModel1> get() {
        return ViewModelProvider(this).get(InspectionWatermarkRefresher::class.java)
    }

}
