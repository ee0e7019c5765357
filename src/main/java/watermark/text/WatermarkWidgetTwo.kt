/*
 * A CommonModel2 text watermark backed by ContractWatermarkViewModel, whose rows a
 * WatermarkTextAdapter draws in a RecyclerView inflated into this view.
 */
package watermark.text

import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.binding.RecyclerLayoutBinding
import app.watermark.WatermarkTextAdapter
import app.watermark.edit.ContractWatermarkViewModel
import com.syderia.model.WatermarkInfo
import com.syderia.widget.common.model.CommonModel2
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkViewModel

/** Text watermark: contract, address, lat/lng, altitude and remark rows as "title：text". */
class WatermarkWidgetTwo(context: Context) : BaseWatermarkView<CommonModel2>(context, null, 0) {

    init {
        // The list is attached to this view at construction, and its adapter is set only here.
        RecyclerLayoutBinding.inflate(LayoutInflater.from(context), this).recyclerView.adapter = adapter
    }

    /**
     * Each read goes through ViewModelProvider, which keeps one ContractWatermarkViewModel per
     * owner.
     */
    override val viewModel: WatermarkViewModel<CommonModel2>
        get() = ViewModelProvider(this).get(ContractWatermarkViewModel::class.java)

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> = WatermarkTextAdapter()
}
