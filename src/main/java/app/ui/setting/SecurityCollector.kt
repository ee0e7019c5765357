package app.ui.setting

import com.syderia.cam.ui.setting.BottomWatermarkSettingActivity

/**
 * Shows the anti-fake code switch as on or off.
 */
class SecurityCollector(private val activity: BottomWatermarkSettingActivity) : suspend (Boolean) -> Unit {
    override suspend fun invoke(show: Boolean) {
        activity.binding.ivSwitchAntiFake.isSelected = show
    }
}
