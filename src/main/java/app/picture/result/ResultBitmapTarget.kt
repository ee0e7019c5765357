/*
 * Glide target for the result picture: once the bitmap is ready, it sizes the fragment's picture
 * layout to the bitmap's width and height, shows the bitmap in ivPicture and keeps it as
 * sourceBitmap.
 */
package app.picture.result

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Size
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ResultBitmapTarget(private val fragment: PictureResultFragment) : CustomTarget<Bitmap>() {

    /**
     * Nothing happens on clear, so sourceBitmap and the image view keep the last bitmap.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val bitmap = resource
        fragment.adjustPictureLayout(Size(bitmap.width, bitmap.height))
        fragment.binding.ivPicture.setImageBitmap(bitmap)
        fragment.sourceBitmap = bitmap
    }
}
