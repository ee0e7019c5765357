/*
 * Suspends while Glide decodes any model into a Bitmap on the IO dispatcher. It uses the same
 * IconStyle rules as loadImage, except that there is no cross-fade, and it returns null instead of
 * throwing.
 */
package app.imageloader

import android.graphics.Bitmap
import util.log.Logger
import app.common.util.DEBUG
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import watermark.style.IconStyle

/**
 * Glide suspend 扩展函数：将任意图片源转换为 Bitmap
 * - 出错时返回 null，而不是崩溃
 */
suspend fun GlideImageLoader.loadAsBitmap(model: Any, options: IconStyle): Bitmap? = withContext(Dispatchers.IO) {
    // Any Exception from building the request or from get(), such as a failed load, turns into a
    // null result.
    try {
        // The application context ties the request to the application's lifecycle instead of to a
        // view or activity.
        val requestBuilder: RequestBuilder<Bitmap> = Glide.with(context.applicationContext)
            .asBitmap()
            .load(model)
        if (options.iconRes > 0) {
            requestBuilder.placeholder(options.iconRes)
        }
        val requestOptions = RequestOptions()
        if (options.sizePx > 0) {
            requestOptions.transform(RoundedCorners(options.sizePx))
        }
        if (options.backgroundRes > 0) {
            requestOptions.error(options.backgroundRes)
        }

        // 阻塞等待加载结果
        requestBuilder.apply(requestOptions).submit().get()
    } catch (e: Exception) {
        // Errors are logged only when DEBUG is set, and null is returned either way.
        if (DEBUG) {
            Logger.d(null, "[GlideImageLoader] loadAsBitmap err: $e")
        }
        null
    }
}
