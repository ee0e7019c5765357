/*
 * Binds WatermarkInfo items to caption rows in a RecyclerView, with WatermarkDiffCallback
 * comparing the lists the ListAdapter is given. onCreateViewHolder checks the inflated row for
 * four child views and keeps its two text views in a ConstraintCaptionBinding on the holder. A
 * full bind sets the title and the content, while a "PAYLOAD_TEXT" bind sets only the content.
 */
package watermark.info

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ConstraintCaptionBinding
import app.common.util.ViewUtils2
import com.tjdgyh.camera.pangu.R
import com.syderia.model.WatermarkInfo
import watermark.widget.base.WatermarkDiffCallback

class WatermarkInfoAdapter :
    ListAdapter<WatermarkInfo, WatermarkInfoAdapter.WatermarkInfoViewHolder>(WatermarkDiffCallback()) {

    /**
     * The holder keeps the binding so the bind methods reach both text views without looking them
     * up again.
     */
    class WatermarkInfoViewHolder(val binding: ConstraintCaptionBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WatermarkInfoViewHolder {
        /**
         * attachToRoot is false because the RecyclerView attaches the row view itself.
         */
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_watermark_info_8, parent, false)
        // Every child view of the layout must be present; the id of the first missing one is reported
        var missingId = R.id.iv_dot
        /**
         * missingId is moved ahead of each lookup, so a failed check leaves it on that view: with
         * tv_placeholder absent, the throw names tv_placeholder. iv_dot and tv_placeholder are
         * only checked and are never kept in the binding.
         */
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.iv_dot) != null) {
            missingId = R.id.tv_info
            val firstText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_info)
            if (firstText != null) {
                missingId = R.id.tv_placeholder
                if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_placeholder) != null) {
                    missingId = R.id.tv_title
                    val secondText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
                    if (secondText != null) {
                        // The cast needs the layout root to be a ConstraintLayout; any other root
                        // type fails here with a ClassCastException instead of the exception
                        // below.
                        val binding = ConstraintCaptionBinding(view as ConstraintLayout, firstText, secondText)
                        return WatermarkInfoViewHolder(binding)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: WatermarkInfoViewHolder, position: Int) {
        val item = getItem(position)
        val s = item.title
        if (s.isNullOrEmpty()) {
            // Holders are recycled, so each bind must both hide and show: a holder hidden for an
            // untitled row has to be shown again when it is reused for a titled one.
            ViewUtils2.hide(holder.binding.secondText)
        } else {
            ViewUtils2.show(holder.binding.secondText)
            holder.binding.secondText.text = item.title
        }

        holder.binding.firstText.text = item.content
    }

    override fun onBindViewHolder(
        holder: WatermarkInfoViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind of title and content.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Only the first payload is read, and any other value leaves the row as it was. The
            // title is never touched on this path, so a title change needs a full bind.
            payloads.firstOrNull()?.let {
                when (it) {
                    "PAYLOAD_TEXT" -> {
                        val item = getItem(position)
                        holder.binding.firstText.text = item.content
                    }
                }
            }
        }
    }
}
