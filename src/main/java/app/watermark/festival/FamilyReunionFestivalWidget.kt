/*
 * Plugs the family reunion resources into FestivalWatermarkWidget. These are a view model named by
 * a localized string, the fourth festival background, a list width, a text adapter with its own
 * colour and FestivalHeader4View as the header.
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
import ui.festival.FestivalHeader4View
import watermark.widget.header.BaseHeaderView
import watermark.widget.base.WatermarkViewModel

class FamilyReunionFestivalWidget(
    context: Context) : FestivalWatermarkWidget(context, null, 0) {
    /**
     * Each access builds a fresh provider, but the stored FestivalViewModel for this owner is
     * reused. The factory and its name are used only when no model exists yet.
     */
    override val viewModel: WatermarkViewModel<FestivalModel> get() {
        return ViewModelProvider(this, FestivalViewModelFactory(getString3(R.string.family_reunion))).get(
            FestivalViewModel::class.java)
    }

    override fun getBackgroundRes(): Int {
        return R.drawable.bg_festival__4
    }

    override fun getRecyclerViewWidth(): Int {
        return R.dimen.dp_172
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkTextAdapter(true, R.color.color_5A420A)
    }

    override fun createItemView(context: Context): BaseHeaderView {
        return FestivalHeader4View(context)
    }
}
