/*
 * Loads pictureUrl through the shared cache using default IconStyle options and stores the result
 * in sourceBitmap.
 */
package app.picture.result

import app.imageloader.loadAsBitmap
import watermark.style.CacheHolder
import watermark.style.IconStyle

suspend fun PictureResultFragment.loadBitmapCoroutine() {
    val url = pictureUrl
    val options = IconStyle.Builder().build()
    sourceBitmap = CacheHolder.cache.loadAsBitmap(url, options)
}
