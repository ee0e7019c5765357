/*
 * Loads a string source into an ImageView through Glide. Each field of IconStyle that is above
 * zero becomes one part of the request: a placeholder, a cross-fade, rounded corners or an error
 * image.
 */
package app.imageloader

import android.app.Application
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import watermark.style.IconStyle

class GlideImageLoader(application: Application) {

    val context: Context = application

    /**
     * A field set to zero or below leaves its option off. The margin field is passed as the
     * cross-fade duration, and sizePx is used as the corner radius in pixels.
     */
    fun loadImage(view: ImageView, any: String, options: IconStyle) {
        var builder = Glide.with(view.context)
            .asDrawable()
            .load(any)
        if (options.iconRes > 0) {
            builder.placeholder(options.iconRes)
        }
        if (options.margin > 0) {
            builder.transition(DrawableTransitionOptions.withCrossFade(options.margin))
        }
        val requestOptions = RequestOptions()
        if (options.sizePx > 0) {
            requestOptions.transform(RoundedCorners(options.sizePx))
        }
        if (options.backgroundRes > 0) {
            requestOptions.error(options.backgroundRes)
        }
        builder.apply(requestOptions).into(view)
    }


}
