/*
 * Watermark view for ProjectModel4 built on BaseWatermarkView. It inflates layout_watermark_5 into
 * itself and puts the inherited adapter into the RecyclerView with ContentSpacingDecoration. After
 * each base list update it shows radiusFrame only when there are items and writes the title into
 * the header.
 */
package app.watermark.projectview

import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.binding.LayoutWatermark5Binding
import app.watermark.adapter.WatermarkInfoAdapter
import watermark.widget.header.BaseHeaderView
import app.watermark.header.ContentHeaderView
import app.watermark.project.ProjectWatermarkEditor
import com.tjdgyh.camera.pangu.R
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.project.model.ProjectModel4
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkViewModel

class ProjectContentView(
    context: Context
) : BaseWatermarkView<ProjectModel4>(context, null, 0) {

    /**
     * Initialized before the init block, because Kotlin runs property initializers and init blocks
     * in declaration order.
     */
    private val binding: LayoutWatermark5Binding =
        LayoutWatermark5Binding.bind(LayoutInflater.from(context).inflate(R.layout.layout_watermark_5, this))

    init {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(ContentSpacingDecoration())
    }

    /**
     * A new provider is built on every read, but it returns the same ProjectWatermarkEditor held
     * in this view's store.
     */
    override val viewModel: WatermarkViewModel<ProjectModel4> get() {
        return ViewModelProvider(this )[ProjectWatermarkEditor::class.java]
    }


    override fun createAdapter(): ListAdapter<WatermarkInfo, *> = WatermarkInfoAdapter()

    override fun createHeaderView(context: Context): BaseHeaderView {
        return ContentHeaderView(context, null, 0)
    }

    override fun updateList(uiState: WatermarkUiState<ProjectModel4>) {
        super.updateList(uiState)
        // An empty dataList sets GONE, so the frame takes no layout space.
        binding.radiusFrame.visibility = if (uiState.dataList.isNotEmpty()) VISIBLE else GONE
        // If child 0 is not a ContentHeaderView, the title is left unchanged.
        val header = getChildAt(0) as? ContentHeaderView ?: return
        header.binding.radiusText.text = uiState.data.title.content
    }


}
