/*
 * Shows a list of WatermarkInfo items in rows inflated from one layout, and WatermarkDiffCallback
 * decides what changed between submitted lists. A full bind sets both the title and the content,
 * while a bind that carries payloads can update the content alone.
 */
package app.watermark.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ConstraintLabelsBinding
import app.common.util.ViewUtils2
import com.tjdgyh.camera.pangu.R
import com.syderia.model.WatermarkInfo
import watermark.widget.base.WatermarkDiffCallback

class WatermarkInfoAdapter : ListAdapter<WatermarkInfo, WatermarkInfoAdapter.WatermarkViewHolder>(WatermarkDiffCallback()) {

    @Override
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WatermarkViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_watermark_info_7, parent, false)
        // The layout is inflated by resource and then bound, so it must hold the views that
        // ConstraintLabelsBinding expects.
        val binding = ConstraintLabelsBinding.bind(view)
        return WatermarkViewHolder(binding)
    }

    @Override
    override fun onBindViewHolder(holder: WatermarkViewHolder, position: Int) {
        val watermark = getItem(position)
        // A null or empty title hides secondText; otherwise the view is shown and filled, because
        // a recycled holder may still carry the state of an earlier item.
        if (watermark.title.isNullOrEmpty()) {
            ViewUtils2.hide(holder.binding.secondText)
        } else {
            ViewUtils2.show(holder.binding.secondText)
            holder.binding.secondText.text = watermark.title
        }
        holder.binding.firstText.text = watermark.content
    }

    override fun onBindViewHolder(holder: WatermarkViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            // A text payload refreshes only the content; other payloads leave the item as it is
            when (payloads.first()) {
                "PAYLOAD_TEXT" -> {
                    val watermark = getItem(position)
                    holder.binding.firstText.text = watermark.content
                }
            }
        } else {
            // With no payloads, the row is fully rebound through the two-argument overload.
            onBindViewHolder(holder, position)
        }
    }

    class WatermarkViewHolder(val binding: ConstraintLabelsBinding) : RecyclerView.ViewHolder(binding.root)
}
