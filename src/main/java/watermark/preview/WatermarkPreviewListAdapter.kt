/*
 * Binds watermark preview items into a two-column grid of cards, each half the screen width less a
 * margin. Image and overlay clicks go to two nullable callbacks. The diff callback keys items by
 * majorType plus subType and compares only selection.
 */
package watermark.preview

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.UNSET
import androidx.recyclerview.widget.DiffUtil
import app.base.ui.BaseBindingAdapter
import app.binding.CardImageBinding
import app.common.state.CoreUtils
import app.common.util.onClick
import app.common.util.getScreenWidth
import app.common.util.setVisible
import com.tjdgyh.camera.pangu.R
import com.syderia.ui.preview.model.WatermarkPreviewItem

class WatermarkPreviewListAdapter : BaseBindingAdapter<WatermarkPreviewItem, CardImageBinding>(PreviewDiffCallback()) {

    var onImageClick: ((WatermarkPreviewItem) -> Unit)? = null
    var onLayoutClick: ((WatermarkPreviewItem) -> Unit)? = null

    override fun bindItem(
        binding: CardImageBinding,
        item: WatermarkPreviewItem,
        position: Int
    ) {
        binding.imageView.setImageResource(item.previewResId)
        // The content overlay, and with it onLayoutClick, is reachable only on the selected item.
        binding.contentLayout.setVisible(item.selected)
        binding.cardView.layoutParams.also {
            it as ConstraintLayout.LayoutParams
            // Even positions pin the card to the parent's start, odd ones to its end; position 3,
            // for example, gets endToEnd PARENT_ID with startToStart UNSET.
            if (position % 2 == 0) {
                // 左布局
                it.startToStart = PARENT_ID
                it.endToEnd = UNSET
            } else {
                // 右布局
                it.startToStart = UNSET
                it.endToEnd = PARENT_ID
            }
            // If the screen is 1080 px and dp_54 is 162 px, each card is (1080 - 162) / 2 = 459 px
            // wide.
            it.width = (getScreenWidth() - CoreUtils.dimenPx(R.dimen.dp_54)) / 2
            // Assigning layoutParams back requests a layout, so the changed constraints and width
            // take effect.
            binding.cardView.layoutParams = it
        }
        binding.imageView.onClick {
            onImageClick?.invoke(item)
        }
        binding.contentLayout.onClick {
            onLayoutClick?.invoke(item)
        }
    }

    class PreviewDiffCallback : DiffUtil.ItemCallback<WatermarkPreviewItem>() {
        override fun areItemsTheSame(
            oldItem: WatermarkPreviewItem,
            newItem: WatermarkPreviewItem
        ): Boolean {
            return oldItem.majorType == newItem.majorType &&
                    oldItem.subType == newItem.subType
        }

        override fun areContentsTheSame(
            oldItem: WatermarkPreviewItem,
            newItem: WatermarkPreviewItem
        ): Boolean {
            // Only selection counts as a content change; other field changes on the same item do
            // not rebind it.
            return oldItem.selected == newItem.selected
        }

        override fun getChangePayload(
            oldItem: WatermarkPreviewItem,
            newItem: WatermarkPreviewItem
        ): Any? {
            // The same payload is returned for every change, since selection is the only content
            // compared.
            return "payload_select"
        }
    }

}
