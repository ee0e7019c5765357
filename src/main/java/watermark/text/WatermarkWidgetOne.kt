/*
 * A CommonModel text watermark like WatermarkWidgetFour, but its rows are drawn by a
 * WatermarkInfoAdapter in the RecyclerView inflated into this view.
 */
package watermark.text

import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.binding.RecyclerLayoutBinding
import app.watermark.WatermarkInfoAdapter
import app.watermark.edit.CommonWatermarkViewModel
import com.syderia.model.WatermarkInfo
import com.syderia.widget.common.model.CommonModel
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkViewModel

/** Text watermark: the address, lat/lng, altitude and remark rows of CommonModel. */
class WatermarkWidgetOne(context: Context) : BaseWatermarkView<CommonModel>(context, null, 0) {

    init {
        // Inflating with this view as parent attaches the list at once, and the adapter is set
        // only here.
        RecyclerLayoutBinding.inflate(LayoutInflater.from(context), this).recyclerView.adapter = adapter
    }

    /**
     * Each read goes back to ViewModelProvider, which keeps one CommonWatermarkViewModel per
     * owner.
     */
    override val viewModel: WatermarkViewModel<CommonModel>
        get() = ViewModelProvider(this).get(CommonWatermarkViewModel::class.java)

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> = WatermarkInfoAdapter()
}
