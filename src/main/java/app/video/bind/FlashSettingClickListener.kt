/*
 * Opens the flash settings popup below the flash anchor when the flash button is clicked.
 * fragment.isCameraStarted works as an open-popup flag: it is set once the popup is shown and
 * cleared when the popup is dismissed, so a click while the popup is open does nothing. The two
 * rows mark the current flash mode as selected. Each row is then handed the popup through
 * FlashOffClickListener and TorchClickListener.
 */
package app.video.bind

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Checkable
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import app.common.util.ViewUtils2
import app.common.state.CoreUtils.dimenPx
import app.common.util.dpToPx
import com.tjdgyh.camera.pangu.R
import com.tjdgyh.camera.pangu.databinding.LayoutVideoFlashSettingBinding
import com.otaliastudios.cameraview.controls.Flash

internal class FlashSettingClickListener(
    private val view: AppCompatImageView,
    private val fragment: VideoRecordFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore repeated clicks within 300 ms, except on checkable views
        if (currentTimeMillis - ViewUtils2.getLastClickTime(view) > 300L || view is Checkable) {
            ViewUtils2.setLastClickTime(view, currentTimeMillis)
            // The mode only decides which row starts selected. For example, Flash.TORCH selects
            // llFlashlight, and any mode other than OFF or TORCH selects neither row.
            val mode = fragment.recordViewModel.cameraState.value.flash
            if (!fragment.isCameraStarted) {
                // fragment.context!! throws if the fragment has no context at the time of the
                // click.
                val popupBinding = LayoutVideoFlashSettingBinding.inflate(
                    LayoutInflater.from(fragment.context!!),
                    fragment.mBinding.root,
                    false
                )
                val popupWindow = PopupWindow(popupBinding.root, WRAP_CONTENT, WRAP_CONTENT)
                // The fixed width replaces WRAP_CONTENT, so xoff below can be worked out from the
                // same dimension before layout.
                popupWindow.width = dimenPx(R.dimen.dp_171)
                popupBinding.llCloseFlash.setSelected(mode == Flash.OFF)
                popupBinding.llFlashlight.setSelected(mode == Flash.TORCH)
                // Once the popup closes, the flash button may open it again.
                popupWindow.setOnDismissListener { fragment.isCameraStarted = false }
                popupWindow.isOutsideTouchable = true
                // Moves the popup left by half of its fixed width and 20 dp down from the anchor.
                val xoff: Int = -dimenPx(R.dimen.dp_171) / 2
                val yoff: Int = (20f).dpToPx().toInt()
                val gravity: Int = Gravity.CENTER
                popupWindow.showAsDropDown(
                    fragment.mBinding.flashAnchor,
                    xoff,
                    yoff,
                    gravity
                )
                fragment.isCameraStarted = true
                popupBinding.llCloseFlash.setOnClickListener(
                    FlashOffClickListener(
                        popupBinding.llCloseFlash,
                        fragment,
                        popupWindow
                    )
                )
                popupBinding.llFlashlight.setOnClickListener(
                    TorchClickListener(
                        popupBinding.llFlashlight,
                        fragment,
                        popupWindow
                    )
                )
            }
        }
    }
}
