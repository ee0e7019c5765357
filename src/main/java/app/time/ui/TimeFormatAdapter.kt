/*
 * Lists time-format choices, each row showing a time formatted by TimeFormatter and a radio mark
 * for the selected one. DiffUtil matches rows by timeType and treats them as unchanged while
 * selected is equal. Every changed row gets PAYLOAD_SELECTED, so the three-argument bind only
 * flips the radio mark and keeps the title and click listener. Taps are reported through
 * onItemClick.
 */
package app.time.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.LayoutTimeFormatItemBinding
import app.common.util.onClick
import app.util.TimeFormatter
import com.syderia.ui.time.state.TimeFormatItem

class TimeFormatAdapter : ListAdapter<TimeFormatItem, TimeFormatAdapter.TimeFormatViewHolder>(
    TimeFormatDiffCallback()) {

    var onItemClick: ((TimeFormatItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeFormatViewHolder {
        val binding = LayoutTimeFormatItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TimeFormatViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TimeFormatViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.tvTitle.text = TimeFormatter.formatTime(item.timeType, item.time)
        holder.binding.ivRadioButton.isSelected = item.selected
        holder.binding.root.onClick {
            // Reads the holder's current position at tap time; selection-only rebinds keep this
            // listener.
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) {
                onItemClick?.invoke(getItem(current))
            }
        }
    }

    /**
     * Only the first payload is checked. An empty list, as on a first bind or a full refresh,
     * falls through to the full bind.
     */
    override fun onBindViewHolder(holder: TimeFormatViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isNotEmpty() && payloads[0] == PAYLOAD_SELECTED) {
            // 局部刷新只更新选中状态
            val item = getItem(position)
            holder.binding.ivRadioButton.isSelected = item.selected
        } else {
            // 完整绑定
            onBindViewHolder(holder, position)
        }
    }

    class TimeFormatViewHolder(val binding: LayoutTimeFormatItemBinding) : RecyclerView.ViewHolder(binding.root)

    class TimeFormatDiffCallback : DiffUtil.ItemCallback<TimeFormatItem>() {
        override fun areItemsTheSame(oldItem: TimeFormatItem, newItem: TimeFormatItem): Boolean {
            // timeType is the identity key, so two items with the same timeType count as one row
            // even if their time differs.
            return oldItem.timeType == newItem.timeType
        }

        override fun areContentsTheSame(oldItem: TimeFormatItem, newItem: TimeFormatItem): Boolean {
            // Only selected is compared, so an item whose time changed but whose selection did not
            // is left as it is.
            return oldItem.selected == newItem.selected
        }

        override fun getChangePayload(oldItem: TimeFormatItem, newItem: TimeFormatItem): Any? {
            // Called only for items already judged the same but with different contents, which
            // here means a change of selection.
            return PAYLOAD_SELECTED
        }
    }

    companion object {
        private const val PAYLOAD_SELECTED = "payload_selected"
    }
}
