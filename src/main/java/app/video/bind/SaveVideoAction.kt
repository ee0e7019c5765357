/*
 * Saves the preview's video to the gallery behind a loading dialog, with the insert run on the IO
 * dispatcher. It then shows a success toast and sets resumed, so BackPressHandler stops asking for
 * exit confirmation.
 */
package app.video.bind

import androidx.lifecycle.lifecycleScope
import app.common.util.insertVideoToGallery
import app.common.util.showToast
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.video.VideoPreviewActivity
import dialog.LoadingDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SaveVideoAction(private val activity: VideoPreviewActivity) : () -> Unit {
    override fun invoke() {
        with(activity) {
            // The coroutine runs in the activity's lifecycleScope, so it is cancelled if the
            // activity is destroyed.
            lifecycleScope.launch {
                val dialog = LoadingDialog.newInstance(getString(R.string.saving))
                dialog.show(supportFragmentManager, "LoadingDialog")
                withContext(Dispatchers.IO) {
                    insertVideoToGallery(File(videoUrl))
                }
                showToast(getString(R.string.save_to_album_success))
                dialog.dismiss()
                resumed = true
            }
        }
    }

}
