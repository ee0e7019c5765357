/*
 * Supplies the Dragon Boat variant of FestivalWatermarkWidget's hooks. It provides a festival view
 * model named by a localized string, a background drawable, a list width, a text adapter with a
 * fixed colour and FestivalHeader3View as the header.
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
import ui.festival.FestivalHeader3View
import watermark.widget.header.BaseHeaderView
import watermark.widget.base.WatermarkViewModel

class DragonBoatFestivalWidget(
    context: Context) : FestivalWatermarkWidget(context, null, 0) {
    /**
     * A new provider is built on every access. It still returns the FestivalViewModel already
     * stored for this owner, so the factory's festival name applies only when the model is first
     * created.
     */
    override val viewModel: WatermarkViewModel<FestivalModel> get() {
        return ViewModelProvider(this, FestivalViewModelFactory(getString3(R.string.dragon_boast_festival))).get(
            FestivalViewModel::class.java)
    }

    override fun getBackgroundRes(): Int {
        return R.drawable.bg_festival__3
    }

    override fun getRecyclerViewWidth(): Int {
        return R.dimen.dp_172
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkTextAdapter(true, R.color.color_295966)
    }

    override fun createItemView(context: Context): BaseHeaderView {
        return FestivalHeader3View(context)
    }
}
