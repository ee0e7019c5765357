package app.watermark.festival

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.viewbinding.ViewBindings
import app.binding.FrameRecyclerPairBinding
import app.common.state.CoreUtils
import com.syderia.widget.base.UnTouchRecyclerView
import com.syderia.widget.festival.model.FestivalModel
import com.tjdgyh.camera.pangu.R
import watermark.widget.base.BaseWatermarkView
import watermark.widget.header.BaseHeaderView

/**
 * Base of the four festival watermarks: a festival background, the festival header on top and the
 * time, weather and address rows below it in a list of fixed width.
 */
abstract class FestivalWatermarkWidget(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : BaseWatermarkView<FestivalModel>(context, attrs, defStyleAttr) {

    val binding: FrameRecyclerPairBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_watermark_festival, this)
        binding = FrameRecyclerPairBinding(
            this,
            ViewBindings.findChildViewById<FrameLayout>(this, R.id.fl_header)!!,
            ViewBindings.findChildViewById<FrameLayout>(this, R.id.fl_content)!!,
            ViewBindings.findChildViewById<UnTouchRecyclerView>(this, R.id.recycler_view)!!
        )
        setBackgroundResource(getBackgroundRes())
        val padding = CoreUtils.dimenPx(R.dimen.dp_10)
        setPadding(padding, padding, padding, padding)
        binding.recyclerView.layoutParams = binding.recyclerView.layoutParams.apply {
            width = CoreUtils.dimenPx(getRecyclerViewWidth())
        }
        binding.recyclerView.adapter = adapter
    }

    /** The festival background drawable. */
    @DrawableRes
    abstract fun getBackgroundRes(): Int

    /** Width of the rows, as a dimension resource id. */
    @DimenRes
    abstract fun getRecyclerViewWidth(): Int

    /** The festival header. */
    abstract fun createItemView(context: Context): BaseHeaderView

    override fun createHeaderView(context: Context): BaseHeaderView = createItemView(context)

    override val headerViewParent: ViewGroup get() = binding.frameOne
}
