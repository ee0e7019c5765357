/*
 * Shows a watermark with a weather header above a text list whose rows are spaced by
 * Inspection2ItemDecoration. After the base list update, updateList fills the header from the UI
 * state. The first two texts show the time, and the third text's visibility follows whether
 * weather is present. The header is reached as the first child of the content layout, so it must
 * already be in place when updateList runs.
 */
package watermark.inspection

import androidx.recyclerview.widget.RecyclerView

import app.common.state.CoreUtils
import java.util.Date
import watermark.state.hasTime
import watermark.state.hasWeather

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.binding.LinearRecyclerSimpleBinding
import app.watermark.WatermarkTextAdapter
import app.watermark.inspection.InspectionModel2Presenter
import com.tjdgyh.camera.pangu.R
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.inspection.model.InspectionModel2
import ui.header.WeatherHeaderView
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkViewModel
import watermark.widget.header.BaseHeaderView

class Inspection2View(context: Context) : BaseWatermarkView<InspectionModel2>(context, null, 0) {

    val mBinding: LinearRecyclerSimpleBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_inspection_2, this)
        mBinding = LinearRecyclerSimpleBinding.bind(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(Inspection2ItemDecoration())
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkTextAdapter()
    }

    override fun createHeaderView(context: Context): BaseHeaderView {
        return WeatherHeaderView(context, null, 0)
    }

    override val headerViewParent: ViewGroup get() {
        return mBinding.linearLayout
    }

    override val viewModel: WatermarkViewModel<InspectionModel2> get() {
        return ViewModelProvider(this).get(InspectionModel2Presenter::class.java)
    }

    override fun updateList(uiState: WatermarkUiState<InspectionModel2>) {
        super.updateList(uiState)
        // The header view is the first child of the content layout
        (mBinding.linearLayout[0] as? WeatherHeaderView ?: return).binding.also {
            it.firstText.isVisible = uiState.time.hasTime()
            it.secondText.isVisible = uiState.time.hasTime()
            // Only the third text's visibility is set here; its text is left untouched.
            it.thirdText.isVisible = uiState.weather.hasWeather()
            // The texts are written even while hidden, and Date reads time.data as epoch
            // milliseconds. HH:mm is a 24-hour clock pattern, so five past two in the afternoon
            // reads 14:05.
            uiState.time.data.let { time ->
                it.firstText.text = CoreUtils.formatDate(Date(time), "HH:mm")
                // The same timestamp is formatted a second time for the date line, with the
                // weekday name after the date.
                it.secondText.text = CoreUtils.formatDate(Date(time), "yyyy-MM-dd EEEE")
            }
        }

    }


}
