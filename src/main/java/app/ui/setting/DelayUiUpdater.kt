/*
 * Marks the delay option matching v as selected in DelayTakePhotoSettingActivity and clears the
 * other three; a v outside 0 to 3 leaves none selected.
 */
package app.ui.setting

import com.syderia.cam.ui.setting.DelayTakePhotoSettingActivity

class DelayUiUpdater(
    private val receiver: Any,
) : suspend (Int) -> Unit {
    override suspend operator fun invoke(v: Int) {
        with((receiver as DelayTakePhotoSettingActivity)) {
            mBinding.delayOption0.isSelected = (0 == v)
            mBinding.delayOption5.isSelected = (1 == v)
            mBinding.delayOption10.isSelected = (2 == v)
            mBinding.delayOption15.isSelected = (3 == v)
        }
    }
}
