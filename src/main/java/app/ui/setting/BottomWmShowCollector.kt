package app.ui.setting

import com.syderia.cam.ui.setting.BottomWatermarkSettingActivity

/**
 * Shows the bottom-band switch as on or off.
 */
class BottomWmShowCollector(private val activity: BottomWatermarkSettingActivity) : suspend (Boolean) -> Unit {
    override suspend fun invoke(show: Boolean) {
        activity.binding.ivSwitch.isSelected = show
    }
}
