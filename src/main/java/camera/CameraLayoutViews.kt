/*
 * Contract for the views a camera screen exposes, from the preview surface and top and bottom bars
 * to the watermark, clock, location, grid lines and overlay.
 */
package camera

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.syderia.cam.widget.CameraBottomView
import com.syderia.cam.widget.CameraTopView
import com.syderia.cam.widget.GridLineView
import com.syderia.cam.widget.watermark.WatermarkTemplateView

interface CameraLayoutViews {

    val previewView: PreviewView

    val rootLayout: ConstraintLayout

    val topView: CameraTopView

    val watermarkView: WatermarkTemplateView

    val clockText: TextView

    /**
     * A ConstraintLayout Group: setting its visibility applies to every view it references.
     */
    val optionGroup: Group

    val imageView: ImageView

    val bottomView: CameraBottomView

    val frameLayout: FrameLayout

    val gridLineView: GridLineView

    val locationText: TextView

    val overlayView: View
}
