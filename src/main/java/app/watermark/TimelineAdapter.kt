/*
 * Binds WatermarkInfo rows as a timeline, where the title is shown only when non-empty and the
 * content fills the value text. Diffing goes through WatermarkDiffCallback. The three-argument
 * bind applies a PAYLOAD_TEXT update to the value text only and falls back to the full bind when
 * there is no payload. In the full bind, the position in currentList decides which dividers show.
 */
package app.watermark

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.DividedTextBinding
import app.common.util.hide
import app.common.util.show
import com.syderia.model.WatermarkInfo
import watermark.widget.base.WatermarkDiffCallback

/**
 * 水印信息的时间线适配器
 */
class TimelineAdapter : ListAdapter<WatermarkInfo, TimelineAdapter.TimelineViewHolder>(
    WatermarkDiffCallback()
) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TimelineViewHolder {
        val binding = DividedTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TimelineViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TimelineViewHolder, position: Int) {
        val item = getItem(position)
        if (!item.title.isNullOrEmpty()) {
            holder.mBinding.titleText.show()
            holder.mBinding.titleText.text = item.title
        } else {
            holder.mBinding.titleText.hide()
        }
        holder.mBinding.valueText.text = item.content
        // With a single item, position 0 matches the first branch, so the top divider is hidden
        // and the bottom one shows; in a 3-row list, row 0 hides its top, row 2 hides its bottom,
        // and row 1 shows both.
        if (position == 0) {
            holder.mBinding.dividerTop.hide()
            holder.mBinding.dividerBottom.show()
        } else if (position == currentList.size - 1) {
            holder.mBinding.dividerTop.show()
            holder.mBinding.dividerBottom.hide()
        } else {
            holder.mBinding.dividerTop.show()
            holder.mBinding.dividerBottom.show()
        }

    }

    class TimelineViewHolder(val mBinding: DividedTextBinding) : RecyclerView.ViewHolder(mBinding.root)

    override fun onBindViewHolder(
        holder: TimelineViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        /**
         * Only the first payload is checked, and any other value leaves the row unchanged.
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
