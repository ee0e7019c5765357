/*
 * Configures FestivalWatermarkWidget for Qing Ming. It supplies a view model created with a
 * localized festival name, the second festival background, a list width, a coloured text adapter
 * and FestivalHeader2View for the header.
 */
package app.watermark.festival

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.common.util.getString3
import app.watermark.WatermarkTextAdapter
import com.tjdgyh.camera.pangu.R
import com.syderia.model.WatermarkInfo
import com.syderia.widget.festival.model.FestivalModel
import ui.festival.FestivalHeader2View
import watermark.widget.header.BaseHeaderView
import watermark.widget.base.WatermarkViewModel

class QingMingFestivalWidget(
    context: Context) : FestivalWatermarkWidget(context, null, 0) {
    /**
     * The provider is rebuilt on each read, yet it hands back the existing FestivalViewModel of
     * this owner. The factory string matters only on first creation.
     */
    override val viewModel: WatermarkViewModel<FestivalModel> get() {
        return ViewModelProvider(this, FestivalViewModelFactory(getString3(R.string.qing_ming_festival))).get(
            FestivalViewModel::class.java)
    }

    override fun getBackgroundRes(): Int {
        return R.drawable.bg_festival__2
    }

    /**
     * Returns a dimension resource id rather than a pixel value.
     */
    override fun getRecyclerViewWidth(): Int {
        return R.dimen.dp_172
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkTextAdapter(true, R.color.color_476C4D)
    }

    override fun createItemView(context: Context): BaseHeaderView {
        return FestivalHeader2View(context)
    }
}
