/*
 * A CommonModel3 text watermark: a white 18sp title TextView first, then a RecyclerView of
 * WatermarkTextAdapter rows, with TitleWatermarkViewModel as its view model.
 */
package watermark.text

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.binding.RecyclerLayoutBinding
import app.watermark.WatermarkTextAdapter
import app.watermark.edit.TitleWatermarkViewModel
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.common.model.CommonModel3
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkViewModel

/** Text watermark: a title line over the address and time rows. */
class WatermarkWidgetThree(context: Context) : BaseWatermarkView<CommonModel3>(context, null, 0) {

    /**
     * The title view is built in code rather than inflated, and textSize 18f is read as sp.
     */
    private val titleView = TextView(context).apply {
        setTextColor(android.graphics.Color.WHITE)
        textSize = 18f
    }

    init {
        // The title is added before the list is inflated, so it comes first among the children.
        addView(titleView)
        RecyclerLayoutBinding.inflate(LayoutInflater.from(context), this).recyclerView.adapter = adapter
    }

    override val viewModel: WatermarkViewModel<CommonModel3>
        get() = ViewModelProvider(this).get(TitleWatermarkViewModel::class.java)

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> = WatermarkTextAdapter()

    /**
     * Lets the base update the rows first, then copies the title item's content into the title
     * view, so the title follows every new state.
     */
    override fun updateList(uiState: WatermarkUiState<CommonModel3>) {
        super.updateList(uiState)
        titleView.text = uiState.data.title.content
    }
}
