/*
 * Shares one image loader built on the application context, created on first access.
 */
package watermark.style

import appcontext.AppContext
import app.imageloader.GlideImageLoader

object CacheHolder {

    val cache: GlideImageLoader = GlideImageLoader(AppContext.application)
}
