/*
 * Shows banner pages built from drawable resource IDs: onCreateHolder makes a bare full-size
 * ImageView for each page, and onBindView loads that page's Int with setImageResource. Each list
 * element must therefore be a valid drawable ID.
 */
package app.watermark.banner

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter

class ImageBannerAdapter(mDatas: List<Int>) : BannerAdapter<Int, ImageBannerAdapter.ImageHolder>(mDatas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // CENTER_CROP fills the whole page and crops the overflow, so no image leaves blank bands,
        // whatever its aspect ratio.
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder, data: Int, position: Int, size: Int) {
        holder.imageView.setImageResource(data)
    }


    inner class ImageHolder(view: ImageView) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view
    }
}
