/*
 * Watermark view for ProjectModel3. Its init inflates RecyclerLayoutBinding into this view and
 * attaches the inherited adapter with a FocusTouchListener decoration. DecoratedHeaderView serves
 * as the header, and after each base list update the title is copied into it. The binding is a
 * local of init, so no other member here reaches the RecyclerView.
 */
package app.watermark.projectview

import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.binding.RecyclerLayoutBinding
import app.watermark.WatermarkInfoAdapter
import watermark.widget.header.BaseHeaderView
import app.watermark.header.DecoratedHeaderView
import app.watermark.project.ProjectModel3Template
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.project.model.ProjectModel3
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkViewModel

class ProjectDecoratedView(
    context: Context
) : BaseWatermarkView<ProjectModel3>(context, null, 0) {

    init {
        val binding = RecyclerLayoutBinding.inflate(LayoutInflater.from(context), this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(FocusTouchListener())
    }

    override val viewModel: WatermarkViewModel<ProjectModel3> get() {
        // Each read builds a provider, which hands back the same ProjectModel3Template from this
        // view's store.
        return ViewModelProvider(this)[ProjectModel3Template::class.java]
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> = WatermarkInfoAdapter()

    override fun createHeaderView(context: Context): BaseHeaderView {
        return DecoratedHeaderView(context, null, 0)
    }

    override fun updateList(uiState: WatermarkUiState<ProjectModel3>) {
        super.updateList(uiState)
        // Returns silently unless child 0 is a DecoratedHeaderView, so the title is then not
        // written.
        val header = getChildAt(0) as? DecoratedHeaderView ?: return
        header.binding.radiusText.text = uiState.data.title.content
    }
}
