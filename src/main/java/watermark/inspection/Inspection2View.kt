package watermark.inspection

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.binding.LinearRecyclerSimpleBinding
import app.common.time.format
import app.watermark.WatermarkTextAdapter
import app.watermark.inspection.InspectionModel2Presenter
import app.watermark.state.isValidTime
import app.watermark.state.isValidWeather
import com.tjdgyh.camera.pangu.R
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.inspection.model.InspectionModel2
import ui.header.WeatherHeaderView
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkViewModel
import watermark.widget.header.BaseHeaderView

/**
 * Inspection watermark, style 2. The weather header shows time, date and weather above a text
 * list.
 */
class Inspection2View(context: Context) : BaseWatermarkView<InspectionModel2>(context, null, 0) {

    val mBinding: LinearRecyclerSimpleBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_inspection_2, this)
        mBinding = LinearRecyclerSimpleBinding.bind(this)
        mBinding.recyclerView.adapter = adapter
        mBinding.recyclerView.addItemDecoration(Inspection2ItemDecoration())
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkTextAdapter(false, 3, 0)
    }

    override fun createHeaderView(context: Context): BaseHeaderView {
        return WeatherHeaderView(context, null, 0)
    }

    override fun getHeaderViewParent(): ViewGroup {
        return mBinding.llContent
    }

    override fun getViewModel(): WatermarkViewModel<InspectionModel2> {
        return ViewModelProvider(this).get(InspectionModel2Presenter::class.java)
    }

    override fun updateList(uiState: WatermarkUiState<InspectionModel2>) {
        // The base class updates the list first, then the header fields are refreshed here.
        super.updateList(uiState)
        // The header view is the first child of the content layout
        (mBinding.llContent[0] as? WeatherHeaderView ?: return).mBinding.also {
            // Time and weather visibility follow their own validity flags independently of each
            // other.
            it.tvTime1.isVisible = uiState.time.isValidTime
            it.tvTime2.isVisible = uiState.time.isValidTime
            it.tvWeather.isVisible = uiState.weather.isValidWeather
            // The text is set even when the time is invalid, so hidden views still hold a
            // formatted value. The formats give 24-hour "HH:mm" and the date with the full weekday
            // name.
            uiState.time.data.let { time ->
                it.tvTime1.text = time.format("HH:mm")
                it.tvTime2.text = time.format("yyyy-MM-dd EEEE")
            }
        }

    }


}
