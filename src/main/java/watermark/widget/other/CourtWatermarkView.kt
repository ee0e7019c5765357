/*
 * Shows a watermark made of a text list with a single time line. The constructor inflates and
 * binds the layout and attaches the adapter. After that, updateList hides the list when it has no
 * rows and shows the time only when the state carries one.
 */
package watermark.widget.other

import watermark.state.isShown

import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ListAdapter
import app.binding.ListTextBinding
import app.common.state.CoreUtils.dimenPx
import app.util.TimeFormatter
import java.util.Date
import watermark.state.hasTime
import app.watermark.WatermarkInfoAdapter
import com.tjdgyh.camera.pangu.R
import com.syderia.model.WatermarkInfo
import com.syderia.model.state.WatermarkUiState
import com.syderia.widget.other.model.OtherModel3
import watermark.other.OtherModel3Presenter
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkViewModel

/**
 * 法院，样式 3
 */
class CourtWatermarkView constructor(
    context: Context
) : BaseWatermarkView<OtherModel3>(context, null, 0) {

    /**
     * The adapter receives a text size converted to pixels from a dimension resource, together
     * with a Boolean flag.
     */
    override fun createAdapter(): ListAdapter<WatermarkInfo, *> =
        WatermarkInfoAdapter(dimenPx(R.dimen.sp_10), true)

    override val viewModel: WatermarkViewModel<OtherModel3> get() =
        ViewModelProvider(this).get(OtherModel3Presenter::class.java)

    private val binding: ListTextBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_other_3, this)
        // bind finds the list and text views only because the inflate call just above has already
        // attached them.
        binding = ListTextBinding.bind(this)

        binding.list.adapter = adapter
    }

    override fun updateList(uiState: WatermarkUiState<OtherModel3>) {
        super.updateList(uiState)
        binding.list.isGone = uiState.dataList.isEmpty()

        // The time is formatted and assigned even while hidden, so the text is already current
        // when a later state makes it visible.
        binding.text.isVisible = uiState.time.hasTime()
        binding.text.text = TimeFormatter.formatTime(uiState.time.timeType, Date(uiState.time.data))
    }
}
