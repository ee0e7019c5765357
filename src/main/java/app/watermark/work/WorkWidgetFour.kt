/*
 * Watermark view for WorkModel4 that inflates a recycler layout into itself and gives its list the
 * base class's adapter and a dp_4 top margin. It pairs a TimelineAdapter and a WorkHeaderFourView
 * header with the WorkWatermarkPresenter view model.
 */
package app.watermark.work

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.binding.RecyclerLayoutBinding
import app.common.state.CoreUtils
import app.watermark.TimelineAdapter
import app.watermark.header.WorkHeaderFourView
import com.tjdgyh.camera.pangu.R
import com.syderia.model.WatermarkInfo
import com.syderia.widget.work.model.WorkModel4
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkViewModel
import watermark.widget.header.BaseHeaderView

class WorkWidgetFour @JvmOverloads constructor(context: Context) : BaseWatermarkView<WorkModel4>(context, null, 0) {


    init {
        val mBinding = app.binding.RecyclerLayoutBinding.inflate(LayoutInflater.from(context), this)
        mBinding.recyclerView.adapter = adapter

        val recyclerView = mBinding.recyclerView
        // The cast needs the parent to supply margin params; otherwise construction throws
        // ClassCastException.
        val layoutParams: ViewGroup.MarginLayoutParams =
            recyclerView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = CoreUtils.dimenPx(R.dimen.dp_4)
        recyclerView.layoutParams = layoutParams

    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return TimelineAdapter()
    }


    override fun createHeaderView(context: Context): BaseHeaderView {
        return WorkHeaderFourView(context)
    }

    /**
     * Each access makes a new provider, yet get returns the instance already stored for this class
     * in this owner's store.
     */
    override val viewModel: WatermarkViewModel<WorkModel4>
        get() = ViewModelProvider(this).get(WorkWatermarkPresenter::class.java)

}
