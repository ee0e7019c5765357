/*
 * Shows the fourth clean watermark: a CleanHeaderFourView with title, time and date, and a
 * WatermarkInfoAdapter list inside two rounded frames. init binds the frames and the recycler by
 * ID and throws when one is missing. updateList runs the base update, fills the header, then hides
 * both frames when the list is empty.
 */
package watermark.clean

import watermark.state.hasTime as isValid
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import app.common.state.CoreUtils
import java.util.Date
import com.tjdgyh.camera.pangu.R
import com.syderia.common.widget.radiusview.RadiusFrameLayout
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.base.UnTouchRecyclerView
import com.syderia.widget.clean.model.CleanModel4
import app.binding.RadiusFramePairBinding
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkViewModel
import watermark.widget.header.BaseHeaderView
import app.watermark.adapter.WatermarkInfoAdapter
import cleanheader.CleanHeaderFourView

class CleanTemplate4View(context: Context) : BaseWatermarkView<CleanModel4>(context, null, 0) {

    private val binding: RadiusFramePairBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_8, this)

        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val radiusFrameOne = ViewBindings.findChildViewById<RadiusFrameLayout>(this, R.id.fl_bottom)
            ?: throw missingView(R.id.fl_bottom)
        val radiusFrameTwo = ViewBindings.findChildViewById<RadiusFrameLayout>(this, R.id.fl_content)
            ?: throw missingView(R.id.fl_content)
        val recyclerView = ViewBindings.findChildViewById<UnTouchRecyclerView>(this, R.id.recycler_view)
            ?: throw missingView(R.id.recycler_view)
        binding = RadiusFramePairBinding(this, radiusFrameOne, radiusFrameTwo, recyclerView)
        recyclerView.adapter = adapter
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkInfoAdapter()
    }

    override fun createHeaderView(context: Context): BaseHeaderView {
        return CleanHeaderFourView(context = context)
    }

    override val viewModel: WatermarkViewModel<CleanModel4> get() {
        return ViewModelProvider(this).get(CleanModel4Presenter::class.java)
    }

    override fun updateList(uiState: WatermarkUiState<CleanModel4>) {
        super.updateList(uiState)
        // The header must be this view's first child; otherwise the function returns before the
        // frame visibility below is updated.
        val headerView = getChildAt(0) as? CleanHeaderFourView ?: return
        headerView.binding.radiusText.text =
            uiState.data.title.content
        // Hides the whole time block when the time fails hasTime; the texts below are still set.
        headerView.binding.linearLayout.visibility =
            if (uiState.time.isValid()) View.VISIBLE else View.GONE
        // The value is taken as epoch milliseconds: HH:mm gives a 24-hour time such as 09:30, and
        // the date is written with dots between year, month and day.
        uiState.time.data.let { calendar ->
            headerView.binding.firstText.text = CoreUtils.formatDate(Date(calendar), "HH:mm")
            headerView.binding.secondText.text = CoreUtils.formatDate(Date(calendar), "yyyy.MM.dd")
        }
        // Both frames follow the same rule, so an empty list hides the content frame and the
        // bottom frame together.
        binding.radiusFrameTwo.visibility =
            if (uiState.dataList.isEmpty()) View.GONE else View.VISIBLE
        binding.radiusFrameOne.visibility =
            if (uiState.dataList.isEmpty()) View.GONE else View.VISIBLE
    }

}
