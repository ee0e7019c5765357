package app.photo

import com.didi.drouter.router.Request
import com.luck.picture.lib.config.PictureMimeType

internal class PictureSelectorAction(private val fragment: PhotoFragment) : () -> Unit {

    /**
     * Picks images only; the chosen url opens the same result route used after a capture.
     */
    override fun invoke() {
            com.google.gson.internal.b_2.l(fragment, PictureMimeType.ofImage()) { url: String ->
                val dr = Request.build("/activity/picture/result")
                dr.putExtra("picture_url", url)
                dr.start(fragment.activity, null)
            }
        }
}
