/*
 * Binds WatermarkInfo rows into a title and value text pair. Weight and color are fixed per
 * adapter, with normal weight and white text by default. Each full bind sets the value text,
 * applies the typeface to both texts, and resolves the color resource through the value text's
 * context. It shows the title only when non-empty. A PAYLOAD_TEXT partial bind updates the value
 * text alone, while an empty payload list triggers the full bind.
 */
package app.watermark

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.TwoTextBinding
import app.common.util.hide
import app.common.util.show
import com.tjdgyh.camera.pangu.R
import com.syderia.model.WatermarkInfo
import watermark.widget.base.WatermarkDiffCallback

/**
 * textColor is a color resource id, not a color value; it is resolved at bind time with
 * ContextCompat.getColor.
 */
class WatermarkTextAdapter(
    private val bold: Boolean = false,
    private val textColor: Int = R.color.white
) : ListAdapter<WatermarkInfo, WatermarkTextAdapter.WatermarkTextViewHolder>(
    WatermarkDiffCallback()
) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WatermarkTextViewHolder {
        val binding = TwoTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WatermarkTextViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WatermarkTextViewHolder, position: Int) {
        val item = getItem(position)
        holder.mBinding.valueText.text = item.content
        if (bold) {
            holder.mBinding.titleText.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            holder.mBinding.valueText.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        } else {
            holder.mBinding.titleText.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            holder.mBinding.valueText.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }
        // The color resource is resolved again for each view on every full bind, so both texts end
        // up the same color.
        holder.mBinding.valueText.setTextColor(ContextCompat.getColor(holder.mBinding.valueText.context, textColor))
        holder.mBinding.titleText.setTextColor(ContextCompat.getColor(holder.mBinding.titleText.context, textColor))
        // A null or empty title hides the title view, and a recycled holder gets it shown again
        // when the next item has a title.
        if (!item.title.isNullOrEmpty()) {
            holder.mBinding.titleText.show()
            holder.mBinding.titleText.text = item.title
        } else {
            holder.mBinding.titleText.hide()
        }
    }

    class WatermarkTextViewHolder(val mBinding: TwoTextBinding) : RecyclerView.ViewHolder(mBinding.root)

    override fun onBindViewHolder(
        holder: WatermarkTextViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        /**
         * Only the first payload matters, and anything other than PAYLOAD_TEXT is ignored without
         * rebinding.
         */
        if (payloads.isNotEmpty()) {
            when (payloads.first()) {
                "PAYLOAD_TEXT" -> {
                    val item = getItem(position)
                    holder.mBinding.valueText.text = item.content
                }

                else -> {

                }
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }
}
