/*
 * Tells DiffUtil how to compare watermark rows: title and icon identify a row, content decides
 * whether it changed, and every change carries the same text payload.
 */
package watermark.widget.base

import androidx.recyclerview.widget.DiffUtil
import com.syderia.model.WatermarkInfo

class WatermarkDiffCallback : DiffUtil.ItemCallback<WatermarkInfo>() {


    override fun areItemsTheSame(oldItem: WatermarkInfo, newItem: WatermarkInfo): Boolean {
        return oldItem.title == newItem.title && oldItem.iconResId == newItem.iconResId
    }

    override fun areContentsTheSame(oldItem: WatermarkInfo, newItem: WatermarkInfo): Boolean {
        return oldItem.content == newItem.content
    }

    override fun getChangePayload(oldItem: WatermarkInfo, newItem: WatermarkInfo): Any? {
        return "PAYLOAD_TEXT"
    }
}
