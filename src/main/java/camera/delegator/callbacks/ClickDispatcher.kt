/*
 * Routes a click to one of several actions, chosen by an integer id, and casts the stored target
 * to the type that id expects. Ids 0 and 1 hand the click to action objects. Id 2 opens a settings
 * dialog in puzzle mode. Id 3 checks storage permission before picking a video. Ids 4 and 5
 * forward to back-press and left-click handlers. Id 6 counts taps to toggle the screen snapshot
 * setting. Any other id cancels and dismisses a time picker popup. If the id and the target do not
 * match, a ClassCastException is thrown at click time.
 */
package camera.delegator.callbacks

import android.os.Bundle
import android.view.View
import app.analytics.logEvent
import app.common.util.showToast
import app.config.ScreenSnapshotConfig
import app.permission.PermissionHelper.checkStoragePermissionForFragment
import app.photo.AddressClickAction
import app.photo.PhotoFragment
import app.puzzle.PuzzleFragment
import app.setting.dialog.SettingDialog
import app.video.bind.PickVideoAction
import app.video.bind.VideoRecordFragment
import app.video.watermark.VideoWatermarkEditFragment
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.main.delegator.CameraDelegator
import com.syderia.common.widget.HeadBar
import com.syderia.setting.ui.about.AboutUsActivity
import com.syderia.ui.time.TimePickerPopup

class ClickDispatcher(
    val id: Int,
    val target: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (id) {
            0 -> CaptureClickAction(target as CameraDelegator).onClick(view)

            1 -> AddressClickAction(target as PhotoFragment).onClick(view)

            2 -> {
                val vm = target as PuzzleFragment
                val args = Bundle()
                args.putBoolean(
                    "param:is_puzzle_mode", true
                )
                SettingDialog().apply {
                    arguments = args
                }.show(
                    vm.childFragmentManager,
                    System.currentTimeMillis().toString()
                )
            }

            3 -> {
                val vm = target as VideoRecordFragment
                checkStoragePermissionForFragment(
                    fragment = vm,
                    grantAction = PickVideoAction(vm)
                )
            }

            4 -> {
                val vm = target as VideoWatermarkEditFragment
                vm.handleBackPress()
            }

            5 -> {
                val vh = target as HeadBar
                // onLeftClick is nullable, so with no handler set the click does nothing.
                vh.onLeftClick?.invoke()
            }

            6 -> {
                val vm = target as AboutUsActivity
                val currentTime = System.currentTimeMillis()
                // A tap that comes within clickInterval of the previous one adds to the streak.
                // A slower tap starts a new streak at 1.
                if (currentTime - vm.lastTapTime <= vm.clickInterval) {
                    vm.tapCount++
                } else {
                    vm.tapCount = 1
                }
                vm.lastTapTime = currentTime
                // Worked example: five taps, each within clickInterval of the one before, bring
                // tapCount to 5. That flips the setting once and resets the count to 0, so the
                // next fast tap only brings it to 1.
                if (vm.tapCount >= 5) {
                    ScreenSnapshotConfig.isEnableScreenSnapshot =
                        !ScreenSnapshotConfig.isEnableScreenSnapshot
                    if (ScreenSnapshotConfig.isEnableScreenSnapshot) {
                        vm.getString(R.string.enable_screen_snapshot).showToast()
                    } else {
                        vm.getString(R.string.disable_screen_snapshot).showToast()
                    }
                    vm.tapCount = 0
                }
            }

            else -> {
                val vh = target as TimePickerPopup
                // The cancel listener runs before dismiss; if no listener is set, only the dismiss
                // happens.
                vh.cancelListener?.onCancel()
                vh.dismiss()
            }
        }
    }
}
