package app.picture.result

import app.imageloader.ImageOptions
import app.imageloader.imageLoader

suspend fun PictureResultFragment.loadBitmapCoroutine() {
    // pictureUrl must hold a String; the cast throws on null.
    val url = pictureUrl.value as String
    val options = ImageOptions.Builder().build()
    sourceBitmap = imageLoader.loadAsBitmap(url, options)
}
