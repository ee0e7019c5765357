package app.imageloader

import android.app.Application
import android.content.Context
import android.widget.ImageView
import b0.y_2
import com.bumptech.glide.Glide
import d0.d_2
import j0.h
import l0.a_2
import watermark.style.IconStyle

/**
 * Loads images into views with Glide. Each IconStyle field is applied only when it is greater than
 * zero.
 */
class GlideImageLoader(application: Application) {

    val context: Context = application

    fun loadImage(view: ImageView, any: String, options: IconStyle) {
        // This request is bound to the view's context, unlike loadAsBitmap, which uses the
        // application context.
        var builder = Glide.with(view.context)
            .asDrawable()
            .load(any)
        if (options.iconRes > 0) {
            builder.i(options.iconRes)
        }
        // A transition is configured only for a positive margin.
        if (options.margin > 0) {
            val transitionOptions = d_2()
            transitionOptions.a = a_2(options.margin)
            builder.transition(transitionOptions)
        }
        val requestOptions = h()
        if (options.sizePx > 0) {
            requestOptions.r(y_2(options.sizePx), true)
        }
        if (options.backgroundRes > 0) {
            requestOptions.e(options.backgroundRes)
        }
        builder.apply(requestOptions).into(view)
    }


}
