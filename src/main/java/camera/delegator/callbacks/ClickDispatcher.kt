package camera.delegator.callbacks

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.analytics.logEvent
import app.common.util.showToast
import app.config.ScreenSnapshotConfig
import app.permission.checkLocationPermission
import app.permission.checkStoragePermissionForFragment
import app.photo.OpenAddressAction
import app.photo.PhotoFragment
import app.puzzle.PuzzleFragment
import app.setting.dialog.SettingDialog
import app.video.bind.PickVideoAction
import app.video.bind.VideoRecordFragment
import app.video.watermark.VideoWatermarkEditFragment
import app.watermark.prefs.WatermarkPrefs
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.main.delegator.CameraDelegator
import com.syderia.common.widget.HeadBar
import com.syderia.setting.ui.about.AboutUsActivity
import com.syderia.ui.time.TimePickerPopup
import kotlinx.coroutines.launch

/**
 * One listener type serves many views. The id picks the branch, and target must be the type that
 * branch casts to, or the cast throws.
 */
class ClickDispatcher(
    val id: Int,
    val target: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (id) {
            0 -> {
                val vm = target as CameraDelegator
                vm.fragment.lifecycleScope.launch {
                    countdownCaptureCoroutine(vm)
                }

                // The event is sent as soon as the countdown is launched, not after the photo is
                // taken.
                val wmType = c9.i.f(WatermarkPrefs.curWatermarkType)
                logEvent(
                    "camera_take_click",
                    mapOf("wm_id" to wmType)
                )
            }

            1 -> {
                val vm = target as PhotoFragment
                var isGpsEnabled = false
                // If the fragment has no activity, isGpsEnabled stays false and nothing happens.
                vm.activity?.let { context ->
                    val locationManager =
                        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    val gpsEnabled = locationManager.isProviderEnabled(
                        LocationManager.GPS_PROVIDER
                    )
                    val networkEnabled = locationManager.isProviderEnabled(
                        LocationManager.NETWORK_PROVIDER
                    )
                    // 如果 GPS 和网络定位都关闭了，引导用户去设置页面
                    if (!gpsEnabled && !networkEnabled) {
                        // When both providers are off, the settings screen opens and location
                        // permission is not requested.
                        val intent = Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS
                        )
                        context.startActivity(intent)
                    } else {
                        isGpsEnabled = true
                    }
                }
                // Either GPS or network location being on is enough to continue.
                if (isGpsEnabled) {
                    checkLocationPermission(
                        fragment = vm,
                        action = OpenAddressAction(vm),
                        mode = 2
                    )
                }
            }

            2 -> {
                val vm = target as PuzzleFragment
                val args = Bundle()
                args.putBoolean(
                    "param:is_puzzle_mode", true
                )
                // The current time is used as the tag, so every show gets a distinct tag.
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
                    action = PickVideoAction(vm)
                )
            }

            4 -> {
                val vm = target as VideoWatermarkEditFragment
                vm.handleBackPress()
            }

            5 -> {
                val vh = target as HeadBar
                vh.clickListener?.onClick(view)
            }

            6 -> {
                val vm = target as AboutUsActivity
                val currentTime = System.currentTimeMillis()
                // A tap that comes within clickIntervalMs of the previous one adds to the streak.
                // A slower tap starts a new streak at 1.
                if (currentTime - vm.lastTapTime <= vm.clickIntervalMs) {
                    vm.tapCount++
                } else {
                    vm.tapCount = 1
                }
                vm.lastTapTime = currentTime
                // Five quick taps in a row flip the flag and show a toast that matches the new
                // state. The count then resets to 0, so another five taps are needed.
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
                // Any id not listed above is treated as a TimePickerPopup. The cancel listener
                // runs before the popup is dismissed.
                val vh = target as TimePickerPopup
                vh.cancelListener?.onCancel()
                vh.dismiss()
            }
        }
    }
}
