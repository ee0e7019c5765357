/*
 * Renders a camera settings state into the settings activity: the ratio icon and label, the
 * grid-line and press-to-shoot toggle selection, and the delay label. As a suspend function object
 * it can be passed to a flow collector as the action for each state.
 */
package app.ui.setting

import com.tjdgyh.camera.pangu.R
import com.syderia.cam.ui.setting.CameraSettingActivity
import com.syderia.cam.ui.setting.state.CameraSettingState

class CameraSettingUiUpdater(
    private val receiver: Any,
) : suspend (CameraSettingState) -> Unit {
    override suspend operator fun invoke(state: CameraSettingState) {
        // The receiver must be a CameraSettingActivity; any other object makes this cast throw.
        val activity = receiver as CameraSettingActivity
        var ratioText = activity.getString(R.string.ratio_3_4)
        var ratioIcon = 0
        val value = state.ratioType
        // ratioType 0 to 3 select 1:1, 3:4, 9:16 and full screen; any other value keeps the 3:4
        // text with icon id 0, so the ImageView shows no image.
        when (value) {
            0 -> {
                ratioIcon = R.drawable.ic_camera_1_1
                ratioText = activity.getString(R.string.ratio_1_1)
            }

            1 -> {
                ratioText = activity.getString(R.string.ratio_3_4)
                ratioIcon = R.drawable.ic_camera_3_4
            }

            2 -> {
                ratioIcon = R.drawable.ic_camera_9_16
                ratioText = activity.getString(R.string.ratio_9_16)
            }

            3 -> {
                ratioIcon = R.drawable.ic_camera_full_screen
                ratioText = activity.getString(R.string.ratio_full)
            }
        }

        with(activity) {
            mBinding.ivRatio.setImageResource(ratioIcon)
            mBinding.tvRatio.text = ratioText
            mBinding.gridLineToggle.isSelected = state.showGridLine
            mBinding.touchTakePhoto.isSelected = state.cameraPressToTakePhoto

            // delayTimeType 0 to 3 pick the string resources; any other value shows the literal
            // "0s".
            val delayTimeDescription = when (state.delayTimeType) {
                0 -> activity.getString(R.string.delay_0)
                1 -> activity.getString(R.string.delay_5)
                2 -> activity.getString(R.string.delay_10)
                3 -> activity.getString(R.string.delay_15)
                else -> "0s"
            }
            mBinding.tvDelayTime.text = delayTimeDescription
        }

    }
}
