/*
 * Opens the gallery picker for one image, with no camera entry, and sends the chosen file's path
 * to the picture result screen. The picker and its result listener are set up in a single builder
 * chain, so onResult is the only place the path is handled.
 */
package app.photo

import com.didi.drouter.router.Request
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import engine.ImageLoaderEngine

internal class PictureSelectorAction(private val fragment: PhotoFragment) : () -> Unit {

    override fun invoke() {
            PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false)
                .isWeChatStyle(true)
                .imageEngine(ImageLoaderEngine.createGlideEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>) {
                        // An empty selection ends here without navigating.
                        val media = result.firstOrNull() ?: return
                        // Prefers realPath; a null or empty realPath falls back to path.
                        val url = media.realPath?.takeIf { it.isNotEmpty() } ?: media.path
                        val dr = Request.build("/activity/picture/result")
                        dr.putExtra("picture_url", url)
                        dr.start(fragment.activity, null)
                    }

                    // Cancelling does nothing.
                    override fun onCancel() {}
                })
        }
}
