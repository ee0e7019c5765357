/*
 * Shows a watermark made of a text list inside a frame plus a title text. The constructor inflates
 * and binds the layout, then wires the RecyclerView it finds by id. updateList hides the whole
 * frame when the list is empty and copies the title content into the text view.
 */
package watermark.widget.other

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.isGone
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.binding.RadiusFrameTextBinding
import app.watermark.WatermarkTextAdapter
import com.tjdgyh.camera.pangu.R
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.other.model.OtherModel2
import watermark.other.OtherModel2Presenter
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkViewModel

/**
 * 门店，水印 样式 2
 */
class StoreWatermarkView constructor(
    context: Context
) : BaseWatermarkView<OtherModel2>(context, null, 0) {

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> = WatermarkTextAdapter(true)
    override val viewModel: WatermarkViewModel<OtherModel2> get() =
        ViewModelProvider(this).get(OtherModel2Presenter::class.java)

    private val binding: RadiusFrameTextBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_other_2, this)
        binding = RadiusFrameTextBinding.bind(this)

        // The RecyclerView is looked up by id rather than through the binding; both lookups return
        // the same view, which gets the adapter and one store decoration.
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(StoreItemDecoration())
    }

    override fun updateList(uiState: WatermarkUiState<OtherModel2>) {
        super.updateList(uiState)
        // This collapses the frame itself, not only the list, whenever dataList has no rows.
        binding.radiusFrame.isGone = uiState.dataList.isEmpty()
        // The title is shown as it is, with no fallback, so an empty title leaves the text blank
        // even while the list is shown.
        binding.text.text = uiState.data.title.content
    }
}
