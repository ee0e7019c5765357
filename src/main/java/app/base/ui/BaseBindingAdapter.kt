/*
 * Shows watermark preview items in a RecyclerView by inflating item_watermark_preview, building a
 * CardImageBinding from its child views and passing each item to bindItem. onCreateViewHolder
 * looks up the child views in a fixed order and throws NullPointerException naming the first one
 * it cannot find; otherwise it wraps the binding in a PreviewViewHolder. Both bind paths cast the
 * adapter to WatermarkPreviewListAdapter and each item to WatermarkPreviewItem, so only that
 * subclass with those items can be used. A full bind goes through bindItem, while a bind with
 * payloads only sets the visibility of contentLayout.
 */
package app.base.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.CardImageBinding
import app.common.util.ViewUtils2
import com.tjdgyh.camera.pangu.R
import com.syderia.common.widget.radiusview.RadiusView
import com.syderia.ui.preview.model.WatermarkPreviewItem
import watermark.preview.WatermarkPreviewListAdapter
import watermark.preview.WatermarkPreviewListAdapter.PreviewDiffCallback

/**
 * The diff callback is cast unchecked to DiffUtil.ItemCallback<T>, so T has to match the item type
 * that callback compares.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseBindingAdapter<T, VB : ViewBinding>(diffCallback: PreviewDiffCallback) :
    ListAdapter<T, RecyclerView.ViewHolder>(diffCallback as DiffUtil.ItemCallback<T>) {

    /**
     * Keeps the binding on the holder so bind calls reach child views without new lookups; the
     * binding's root becomes the holder's itemView.
     */
    class PreviewViewHolder<VB : ViewBinding>(val binding: VB) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Called for every full bind with the holder's binding, the item at that adapter position and
     * the position itself.
     */
    abstract fun bindItem(binding: VB, item: T, position: Int)

    final override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        /**
         * Passing parent with attachToRoot false gives the view layout params from the
         * RecyclerView but leaves attaching to the RecyclerView.
         */
        val view = inflater.inflate(R.layout.item_watermark_preview, parent, false)
        // Bind the item layout by hand; the first missing child view is reported.
        var missingId = R.id.cl_edit_cover
        val clEditCover = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_edit_cover)
        if (clEditCover != null) {
            // missingId is moved forward before each lookup, so a failed lookup leaves it holding
            // that view's ID; for example, a missing iv_watermark makes the exception name
            // iv_watermark.
            missingId = R.id.iv_selected
            // iv_selected and selected_cover are only checked for presence; they are not passed to
            // CardImageBinding.
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.iv_selected) != null) {
                missingId = R.id.iv_watermark
                val ivWatermark = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_watermark)
                if (ivWatermark != null) {
                    missingId = R.id.selected_cover
                    if (ViewBindings.findChildViewById<RadiusView>(view, R.id.selected_cover) != null) {
                        missingId = R.id.watermark_preview_container
                        val previewContainer =
                            ViewBindings.findChildViewById<CardView>(view, R.id.watermark_preview_container)
                        if (previewContainer != null) {
                            // The inflated root is cast to ConstraintLayout, so the item layout's
                            // root must be one or this throws ClassCastException.
                            val binding = CardImageBinding(
                                view as ConstraintLayout,
                                clEditCover,
                                ivWatermark,
                                previewContainer
                            )
                            return PreviewViewHolder(binding)
                        }
                    }
                }
            }
        }
        /**
         * getResourceName returns the full package:type/entry name, which makes the message
         * identify the missing view.
         */
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so this cast to PreviewViewHolder holds.
        val vh = holder as PreviewViewHolder<*>
        val item = getItem(position)
        // The binding and item casts require this adapter to be a WatermarkPreviewListAdapter
        // holding WatermarkPreviewItem elements; anything else throws ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        val binding = vh.binding as CardImageBinding
        (this as WatermarkPreviewListAdapter).bindItem(
            binding,
            item as WatermarkPreviewItem,
            position
        )
    }

    final override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val vh = holder as PreviewViewHolder<*>
        // RecyclerView's default three-argument bind calls the two-argument one, so an empty
        // payload list results in a full bind through bindItem.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val item = getItem(position)
            val adapter = this as WatermarkPreviewListAdapter
            val binding = vh.binding as CardImageBinding
            val previewItem = item as WatermarkPreviewItem
            // A payload update only refreshes the selection cover.
            if (payloads.isNotEmpty()) {
                // contentLayout's visibility follows the item's selected flag, and every other
                // view keeps what the last full bind set.
                ViewUtils2.setVisible(binding.contentLayout, previewItem.selected)
            } else {
                adapter.bindItem(binding, previewItem, position)
            }
        }
    }

}
