/*
 * Shows the first clean watermark: a recycler using TimelineAdapter under a CleanHeaderOneView.
 * updateList runs the base update before writing the title into that header.
 */
package watermark.clean

import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.clean.model.CleanModel1
import app.binding.RecyclerLayoutBinding
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkViewModel
import app.watermark.TimelineAdapter
import watermark.widget.header.BaseHeaderView
import cleanheader.CleanHeaderOneView

class CleanTemplate1View(context: Context) : BaseWatermarkView<CleanModel1>(context, null, 0) {

    private val binding: RecyclerLayoutBinding =
        RecyclerLayoutBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.recyclerView.adapter = adapter
    }

    override val viewModel: WatermarkViewModel<CleanModel1> get() {
        // Because this is a getter, each read asks the provider scoped to this view, which hands
        // back the same stored CleanWatermarkPresenter after the first read.
        return ViewModelProvider(this).get(CleanWatermarkPresenter::class.java)
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return TimelineAdapter()
    }

    override fun createHeaderView(context: Context): BaseHeaderView {
        return CleanHeaderOneView(context)
    }

    override fun updateList(uiState: WatermarkUiState<CleanModel1>) {
        super.updateList(uiState)
        // The header must be child 0; otherwise the title is left unset.
        val headerView = getChildAt(0) as? CleanHeaderOneView ?: return
        headerView.binding.textView.text =
            uiState.data.title.content
    }
}
