/*
 * Shows one image cell per string in dataList, inflating item_puzzle_edit_image for each holder.
 * Each bind loads the entry into the holder's ImageView through the shared CacheHolder.cache with
 * a default IconStyle. The item count is simply the list size.
 */
package puzzle

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tjdgyh.camera.pangu.R
import databinding.ItemPuzzleEditImageBinding
import watermark.style.CacheHolder
import watermark.style.IconStyle

class PuzzleImageAdapter() :
    RecyclerView.Adapter<PuzzleImageAdapter.ImageViewHolder>() {

    /**
     * Callers fill this list directly, and RecyclerView sees changes only after the adapter is
     * notified.
     */
    val dataList = ArrayList<String>()

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        dataList.also {
            val bitmap = it[position]
            holder.mBinding.ivPuzzleItem.apply {
                // A new default style is built on every bind.
                val iconStyle = IconStyle.Builder().build()
                CacheHolder.cache.loadImage(this, bitmap, options = iconStyle)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = ItemPuzzleEditImageBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_puzzle_edit_image, parent, false)
        )
        return ImageViewHolder(binding)
    }

    class ImageViewHolder(val mBinding: ItemPuzzleEditImageBinding) :
        RecyclerView.ViewHolder(mBinding.root)
}
