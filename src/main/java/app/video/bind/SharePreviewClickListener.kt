/*
 * Shares the preview's video when clicked. A loading dialog is shown, shareVideo runs on the IO
 * dispatcher, and the dialog is dismissed once shareVideo returns.
 */
package app.video.bind

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.common.util.ViewUtils2
import app.common.util.shareVideo
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.video.VideoPreviewActivity
import dialog.LoadingDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SharePreviewClickListener(
    private val view: TextView,
    private val activity: VideoPreviewActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms, except on checkable views
        if (currentTimeMillis - ViewUtils2.getLastClickTime(view) > 300L || view is Checkable) {
            // The click time is stored before sharing starts. A second tap within 300 ms is
            // dropped, while a later tap starts another share, even if the first one is still
            // running.
            ViewUtils2.setLastClickTime(view, currentTimeMillis)
            with(activity) {
                lifecycleScope.launch {
                    val dialog = LoadingDialog.newInstance(getString(R.string.sharing))
                    dialog.show(supportFragmentManager, "LoadingDialog")
                    withContext(Dispatchers.IO) { shareVideo(File(videoUrl)) }
                    // Unlike SaveVideoAction, no toast is shown here and resumed is left as it
                    // was.
                    dialog.dismiss()
                }
            }
        }
    }
}
