/*
 * Watermark view for WorkModel3 that inflates layout_watermark_3 into itself, finds its content
 * frame, header frame and list by id, and builds a RadiusFrameRecyclerBinding from them. The list
 * gets the base class's adapter and a dp_10 top margin. The header parent is the binding's
 * frameLayout, and the view model is WorkReportWatermarkController. Each list update hides
 * radiusFrame when the list is empty and copies the title into the header.
 */
package app.watermark.work

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import app.binding.RadiusFrameRecyclerBinding
import app.common.state.CoreUtils
import app.watermark.WorkWatermarkAdapter
import app.watermark.header.WorkHeaderThreeView
import com.tjdgyh.camera.pangu.R
import com.syderia.common.widget.radiusview.RadiusFrameLayout
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.UnTouchRecyclerView
import com.syderia.widget.work.model.WorkModel3
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkViewModel
import watermark.widget.header.BaseHeaderView

class WorkWidgetThree @JvmOverloads constructor(context: Context) : BaseWatermarkView<WorkModel3>(context, null, 0) {
    /**
     * Set once in init, after all three views are found; headerViewParent and updateList both read
     * it.
     */
    val mBinding: RadiusFrameRecyclerBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_3, this)
        val contentLayout = ViewBindings.findChildViewById<RadiusFrameLayout>(this, R.id.fl_content)
        // Each missing view stops construction with a NullPointerException that names the absent
        // id's resource name.
        if (contentLayout == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    resources.getResourceName(
                        R.id.fl_content
                    )
                )
            )
        }
        val headerLayout = ViewBindings.findChildViewById<FrameLayout>(this, R.id.fl_header)
        if (headerLayout == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    resources.getResourceName(
                        R.id.fl_header
                    )
                )
            )
        }
        val listView = ViewBindings.findChildViewById<UnTouchRecyclerView>(this, R.id.recycler_view)
        if (listView == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    resources.getResourceName(
                        R.id.recycler_view
                    )
                )
            )
        }
        // The root is this view itself, since the layout was inflated into it.
        mBinding = RadiusFrameRecyclerBinding(this, contentLayout, headerLayout, listView)

        val recyclerView = listView
        recyclerView.adapter = adapter
        val layoutParams: ViewGroup.MarginLayoutParams =
            recyclerView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = CoreUtils.dimenPx(R.dimen.dp_10)
        recyclerView.layoutParams = layoutParams

    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WorkWatermarkAdapter()
    }

    override fun createHeaderView(context: Context): BaseHeaderView {
        return WorkHeaderThreeView(context, null, 0)
    }

    /**
     * The header container is the binding's frameLayout, the same group that updateList searches
     * for the title view.
     */
    override val headerViewParent: ViewGroup get() {
        return mBinding.frameLayout
    }

    override val viewModel: WatermarkViewModel<WorkModel3>
        get() = ViewModelProvider(this).get(WorkReportWatermarkController::class.java)

    override fun updateList(uiState: WatermarkUiState<WorkModel3>) {
        super.updateList(uiState)

        // Example: an empty dataList gives GONE, so radiusFrame disappears; one or more items give
        // VISIBLE.
        val visibility = if (uiState.dataList.isNotEmpty()) View.VISIBLE else View.GONE
        mBinding.radiusFrame.visibility = visibility
        // The title view is looked for as the first child of the header frame, not of this view;
        // if that child is another type, the title is left as it was.
        val titleView = mBinding.frameLayout.getChildAt(0) as? WorkHeaderThreeView ?: return
        titleView.binding.text.text = uiState.data.title.content
    }


}
