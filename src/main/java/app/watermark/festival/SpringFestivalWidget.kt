/*
 * Gives FestivalWatermarkWidget its Spring Festival resources. These are a view model made from a
 * localized greeting string, the first festival background, a list width, a text adapter in a
 * fixed colour and FestivalHeader1View as the header.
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
import ui.festival.FestivalHeader1View
import watermark.widget.header.BaseHeaderView
import watermark.widget.base.WatermarkViewModel

class SpringFestivalWidget(
    context: Context) : FestivalWatermarkWidget(context, null, 0) {
    /**
     * Although a new provider is created on every access, the FestivalViewModel stored for this
     * owner is returned. The factory's greeting is applied only when that model is first built.
     */
    override val viewModel: WatermarkViewModel<FestivalModel> get() {
        return ViewModelProvider(this, FestivalViewModelFactory(getString3(R.string.happy_spring_festival))).get(
            FestivalViewModel::class.java)
    }

    override fun getBackgroundRes(): Int {
        return R.drawable.bg_festival__1
    }

    override fun getRecyclerViewWidth(): Int {
        return R.dimen.dp_172
    }

    override fun createAdapter(): ListAdapter<WatermarkInfo, *> {
        return WatermarkTextAdapter(true, R.color.color_6C390B)
    }

    override fun createItemView(context: Context): BaseHeaderView {
        return FestivalHeader1View(context)
    }
}
