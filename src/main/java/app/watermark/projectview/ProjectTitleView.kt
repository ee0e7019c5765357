/*
 * Watermark view for ProjectModel1. It inflates layout_watermark_4 into itself, binds it as
 * RadiusTextRecyclerBinding, gives the inherited adapter to the RecyclerView and uses
 * TitleHeaderView as the header. After each base list update it writes the title, or a fallback
 * string, into its own radius text rather than into the header.
 */
package app.watermark.projectview

import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.binding.RadiusTextRecyclerBinding
import app.common.util.getString
import watermark.widget.header.BaseHeaderView
import app.watermark.header.TitleHeaderView
import app.watermark.project.ProjectWatermarkPresenter
import app.watermark.adapter.WatermarkInfoAdapter
import com.tjdgyh.camera.pangu.R
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.project.model.ProjectModel1
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkViewModel

class ProjectTitleView(
    context: Context
) : BaseWatermarkView<ProjectModel1>(context, null, 0) {

    /**
     * Initialized before the init block reads binding, because initializers run in declaration
     * order.
     */
    private val binding: RadiusTextRecyclerBinding =
        RadiusTextRecyclerBinding.bind(LayoutInflater.from(context).inflate(R.layout.layout_watermark_4, this))


    init {
        binding.recyclerView.adapter = adapter
    }

    override val viewModel: WatermarkViewModel<ProjectModel1> get() {
        // Rebuilt on each read; the store returns the same ProjectWatermarkPresenter after the
        // first read.
        return ViewModelProvider(this)[ProjectWatermarkPresenter::class.java]
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> = WatermarkInfoAdapter()

    override fun createHeaderView(context: Context): BaseHeaderView {
        return TitleHeaderView(context)
    }

    override fun updateList(uiState: WatermarkUiState<ProjectModel1>) {
        super.updateList(uiState)
        // An empty title "" shows the construction_tips string, while a blank " " is not empty and
        // is shown as is.
        binding.radiusText.text = uiState.data.title.content.takeIf { it.isNotEmpty() } ?: R.string.construction_tips.getString()
    }
}
