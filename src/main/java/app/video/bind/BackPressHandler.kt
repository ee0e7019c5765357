/*
 * Decides what a back press does in the video preview. Until SaveVideoAction sets resumed, leaving
 * needs confirmation in a dialog. After that, the video view handles the press first, and the
 * activity finishes only if the view does not consume it.
 */
package app.video.bind

import androidx.activity.OnBackPressedCallback
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.video.VideoPreviewActivity
import dialog.ConfirmDialog

internal class BackPressHandler(
    private val activity: VideoPreviewActivity
) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        if (!activity.resumed) {
            val dialog = ConfirmDialog.newInstanceWithDefaultButtons(
                activity.getString(R.string.confirm_to_exit_title),
                activity.getString(R.string.confirm_to_exit_video)
            )
            dialog.rightClickAction = activity::finish
            dialog.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        } else if (!activity.binding.videoView.onBackPressed()) activity.finish()
    }
}
