/*
 * Opens the video picker. For the chosen path, it stores the current watermark JSON in CameraPrefs
 * and then starts the watermark edit route with the path as video_url.
 */
package app.video.bind

import app.picture.PictureUtils
import com.didi.drouter.router.Request
import com.luck.picture.lib.config.PictureMimeType
import prefs.CameraPrefs

internal class PickVideoAction(private val fragment: VideoRecordFragment) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            PictureUtils.browseVideo(this, PictureMimeType.ofVideo()) { path ->
                val text = mBinding.wmTemplateView.watermarkJsonInfo
                // CameraPrefs.watermarkJson is overwritten only by non-empty watermark JSON, so an empty
                // watermark keeps the earlier one.
                if (!text.isNullOrEmpty()) {
                    CameraPrefs.watermarkJson = text
                }
                // The edit screen is started with no result callback, so nothing comes back to
                // this fragment.
                Request.build("/activity/video/wm/edit")
                    .putExtra("video_url", path)
                    .start(activity, null)
            }
        }
    }

}
