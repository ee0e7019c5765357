package app.ui.setting

import com.syderia.cam.ui.setting.BottomWatermarkSettingActivity

/**
 * Marks the chosen band style (1 to 3); any other value marks none.
 */
class TypeCollector(private val activity: BottomWatermarkSettingActivity) : suspend (Int) -> Unit {
    override suspend fun invoke(type: Int) {
        with(activity.binding) {
            llWatermark1.isSelected = type == 1
            llWatermark2.isSelected = type == 2
            llWatermark3.isSelected = type == 3
        }
    }
}
