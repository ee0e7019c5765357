/*
 * Shows location points in a RecyclerView list and reports taps through itemClickListener. The
 * diff callback matches rows by id and treats a row as changed only when isSelected differs. Each
 * change carries the select payload, so the three-argument bind refreshes only the check icon
 * instead of the whole row. A full bind sets the texts, the label, the icon and the click handler.
 */
package ui.location.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.common.util.onClick
import app.common.util.setVisible
import com.syderia.location.ui.location.model.LocationPoi
import databinding.ItemLocationBinding

class LocationAdapter : ListAdapter<LocationPoi, LocationAdapter.LocationViewHolder>(LocationAdapter.LocationDiffCallback()) {
    /**
     * Must equal the string getChangePayload returns, because the partial bind compares payloads
     * against it.
     */
    private val PAYLOAD_SELECT = "payload_select"

    var itemClickListener: ((LocationPoi) -> Unit)? = null

    class LocationViewHolder(val binding: ItemLocationBinding) :
        RecyclerView.ViewHolder(binding.root)

    class LocationDiffCallback : DiffUtil.ItemCallback<LocationPoi>() {
        override fun areItemsTheSame(oldItem: LocationPoi, newItem: LocationPoi): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: LocationPoi, newItem: LocationPoi): Boolean {
            // Only selection is compared, so a changed name or address with the same id and
            // selection is not rebound.
            return oldItem.isSelected == newItem.isSelected
        }

        override fun getChangePayload(oldItem: LocationPoi, newItem: LocationPoi): Any? {
           return "payload_select"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
        val binding =
            ItemLocationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LocationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.tvLocationName.text = item.name
        holder.binding.tvLocationDetail.text = item.addr

        holder.binding.tvLabel.setVisible(item.hasLabel)
        holder.binding.ivSelect.visibility = if (item.isSelected) View.VISIBLE else View.GONE

        // debounce
        holder.binding.root.onClick {
            itemClickListener?.invoke(item)
        }
    }

    override fun onBindViewHolder(
        holder: LocationViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            // Only the first payload is read; any value other than PAYLOAD_SELECT leaves the row
            // untouched.
            val payload = payloads[0]
            when {
                payload == PAYLOAD_SELECT -> {
                    val latestItem = getItem(position)
                    holder.binding.ivSelect.visibility =
                        if (latestItem.isSelected) View.VISIBLE else View.GONE
                }
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }
}
