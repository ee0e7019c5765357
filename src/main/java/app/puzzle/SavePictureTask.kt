package app.puzzle

import android.graphics.Bitmap
import app.common.util.showToast
import app.util.saveBitmapToAlbum
import app.watermark.helper.WatermarkUtils
import com.baidu.mapapi.model.LatLng
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.puzzle.PuzzleEditActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import location.LocationFlowProvider

class SavePictureTask(private val activity: PuzzleEditActivity, private val bitmap: Bitmap) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()


    suspend fun run() {
        // The latest fix, from the location client's BD-09 into the WGS-84 of GPS tags, goes into
        // the album file; with no fix yet, no GPS tags are written.
        val location = LocationFlowProvider.locationFlow.value?.let { WatermarkUtils.bd09ToWgs84(LatLng(it.latitude, it.longitude)) }
        val ok = withContext(Dispatchers.IO) {
            saveBitmapToAlbum(bitmap, activity, location?.latitude ?: Double.NaN, location?.longitude ?: Double.NaN)
        }
        if (ok) showToast(activity.getString(R.string.save_to_album_success))
        // These steps run only after the IO save returns, so saving stays disabled and the dialog
        // stays up while the write is in progress.
        activity.loadingDialog?.dismiss()
        activity.loadingDialog = null
        activity.saveEnabled = true
    }
}
