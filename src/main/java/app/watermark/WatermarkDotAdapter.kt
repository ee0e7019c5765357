/*
 * Binds WatermarkInfo rows into a two-label layout, where the title label is shown only when the
 * title is non-empty and the content fills the value label. Lists are diffed with
 * WatermarkDiffCallback. The three-argument bind handles a PAYLOAD_TEXT update by resetting the
 * value label alone and does a full bind when there is no payload.
 */
package app.watermark

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.TwoLabelBinding
import app.common.util.hide
import app.common.util.show
import com.syderia.model.WatermarkInfo
import watermark.widget.base.WatermarkDiffCallback

/**
 * 带圆点的水印信息适配器
 */
class WatermarkDotAdapter : ListAdapter<WatermarkInfo, WatermarkDotAdapter.WatermarkDotViewHolder>(
    WatermarkDiffCallback()
) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WatermarkDotViewHolder {
        val binding = TwoLabelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WatermarkDotViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WatermarkDotViewHolder, position: Int) {
        val item = getItem(position)
        // A null title and an empty title both hide the label, and hiding is needed because a
        // recycled holder may still show an earlier title.
        if (!item.title.isNullOrEmpty()) {
            holder.mBinding.titleText.show()
            holder.mBinding.titleText.text = item.title
        } else {
            holder.mBinding.titleText.hide()
        }
        holder.mBinding.valueText.text = item.content
    }

    class WatermarkDotViewHolder(val mBinding: TwoLabelBinding) : RecyclerView.ViewHolder(mBinding.root)

    override fun onBindViewHolder(
        holder: WatermarkDotViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        /**
         * Only the first payload is checked; any payload other than PAYLOAD_TEXT leaves the row as
         * it was.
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
