/*
 * Watermark view for ProjectModel2 that lists items with WatermarkDotAdapter under a
 * GridHeaderView. It has no updateList override, so list and header refreshes are left to
 * BaseWatermarkView. Its view model is the ProjectModel2Template held in this view's store.
 */
package app.watermark.projectview

import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.binding.RecyclerLayoutBinding
import app.watermark.WatermarkDotAdapter
import watermark.widget.header.BaseHeaderView
import app.watermark.header.GridHeaderView
import app.watermark.project.ProjectModel2Template
import com.syderia.model.WatermarkInfo
import com.syderia.widget.project.model.ProjectModel2
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkViewModel

class ProjectGridView(
    context: Context
) : BaseWatermarkView<ProjectModel2>(context, null, 0) {

    init {
        val inflater = LayoutInflater.from(context)
        // 使用 RecyclerLayoutBinding 动态绑定并读取 recyclerView
        val layout = RecyclerLayoutBinding.inflate(inflater, this)
        // 直接获取 RecyclerView 实例并设置 adapter
        layout.recyclerView.adapter = adapter
    }

    override val viewModel: WatermarkViewModel<ProjectModel2> get() {
        // ViewModelProvider is rebuilt on each read, but after the first read it returns the
        // existing instance from the store.
        return ViewModelProvider(this)[ProjectModel2Template::class.java]
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> = WatermarkDotAdapter()

    override fun createHeaderView(context: Context): BaseHeaderView {
        return GridHeaderView(context)
    }
}
