/*
 * Watermark view for WorkModel1: a recycler layout inflated into itself, with the base class's
 * adapter and a dp_10 top margin, a WatermarkDotAdapter, a WorkHeaderOneView header and the
 * MeetingWatermarkUpdater view model. After each list update it also copies the title into the
 * header.
 */
package app.watermark.work

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.binding.RecyclerLayoutBinding
import app.common.state.CoreUtils
import app.watermark.WatermarkDotAdapter
import app.watermark.header.WorkHeaderOneView
import com.tjdgyh.camera.pangu.R
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.work.model.WorkModel1
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkViewModel
import watermark.widget.header.BaseHeaderView

class WorkWidgetOne @JvmOverloads constructor(context: Context) : BaseWatermarkView<WorkModel1>(context, null, 0) {

    init {
        val mBinding = app.binding.RecyclerLayoutBinding.inflate(LayoutInflater.from(context), this)
        mBinding.recyclerView.adapter=adapter

        val recyclerView = mBinding.recyclerView
        // Setting the params back is what applies the new margin.
        val layoutParams: ViewGroup.MarginLayoutParams =
            recyclerView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = CoreUtils.dimenPx(R.dimen.dp_10)
        recyclerView.layoutParams = layoutParams

    }

    override val viewModel: WatermarkViewModel<WorkModel1>
        get() = ViewModelProvider(this).get(MeetingWatermarkUpdater::class.java)


    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkDotAdapter()
    }

    override fun createHeaderView(context: Context): BaseHeaderView {
        return WorkHeaderOneView(context, null, 0)
    }

    override fun updateList(uiState: WatermarkUiState<WorkModel1>) {
        // The base update runs first; the title is then set only if the first child is a
        // WorkHeaderOneView, otherwise the method returns with nothing more done.
        super.updateList(uiState)
        val titleView = getChildAt(0) as? WorkHeaderOneView ?: return
        titleView.binding.text.text = uiState.data.title.content
    }

}
