package app.picture.result

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Lays the watermark template over the picture as it is now shown, so the template's pixels
 * cover the photo when they are drawn over it on save or share.
 */
fun composeWatermark(fragment: PictureResultFragment) {
    val binding = fragment.binding
    val pictureId = binding.ivPicture.id
    (binding.wmTemplate.layoutParams as ConstraintLayout.LayoutParams).apply {
        width = 0
        height = 0
        topToTop = pictureId
        bottomToBottom = pictureId
        startToStart = pictureId
        endToEnd = pictureId
    }.also {
        binding.wmTemplate.layoutParams = it
    }
}
