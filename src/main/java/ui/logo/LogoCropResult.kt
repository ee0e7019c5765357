package ui.logo

import android.content.Intent
import app.logo.state.LogoState
import com.didi.drouter.router.RouterCallback

/**
 * Result of "/activity/crop/image": a non-empty "param_image_path" becomes the logo
 * (the crop-result part of watermark.clean.ImagePickResultCallback, whose file stays out).
 */
object LogoCropResult : RouterCallback.ActivityCallback() {
    override fun onActivityResult(resultCode: Int, data: Intent?) {
        val path = data?.getStringExtra("param_image_path")
        if (!path.isNullOrEmpty()) {
            LogoState.setLogoUrl(path)
        }
    }
}
