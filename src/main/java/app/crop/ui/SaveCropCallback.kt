/*
 * Receives the outcome of the crop view's save started by SaveCropClickListener. On success it
 * dismisses the loading dialog, returns the saved file path under "param_image_path" with
 * RESULT_OK and finishes the activity. On failure it logs the error, dismisses the dialog and
 * shows a toast, leaving the activity open so the user can try again.
 */
package app.crop.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.common.util.logError
import app.common.util.logVerbose
import app.common.util.showToast
import com.tjdgyh.camera.pangu.R
import com.syderia.common.ui.crop.ImageCropActivity
import com.yalantis.ucrop.callback.BitmapCropCallback

class SaveCropCallback(
    private val activity: ImageCropActivity
) : BitmapCropCallback {
    override fun onBitmapCropped(
        resultUri: Uri,
        cropOffsetX: Int,
        cropOffsetY: Int,
        imageWidth: Int,
        imageHeight: Int
    ) {
        // Uri.path can be null, and the null is then passed on as the extra.
        val resultPath = resultUri.path
        ("cropAndSaveImage success,result path = $resultPath").logVerbose("ImageCropActivity")
        activity.loadingDialog.dismiss()
        // The result must be set before finish so the calling screen receives it.
        activity.setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("param_image_path", resultPath)
        })
        activity.finish()
    }

    override fun onCropFailure(t: Throwable) {
        "save error".logError("ImageCropActivity", t)
        activity.loadingDialog.dismiss()
        activity.showToast(activity.getString(R.string.crop_fail))
    }
}
