/*
 * Selects only the ratio button that matches the collected ratio type (0 1:1, 1 3:4, 2 9:16, 3
 * full); any other value leaves none selected.
 */
package app.ui.setting

import com.syderia.cam.ui.setting.PhotoRatioSettingActivity

class PhotoRatioUiUpdater(
    private val receiver: Any,
) : suspend (Int) -> Unit {
    override suspend operator fun invoke(v: Int) {
        with((receiver as PhotoRatioSettingActivity)) {
            mBinding.ratio1x1.isSelected = (0 == v)
            mBinding.ratio3x4.isSelected = (1 == v)
            mBinding.ratio9x16.isSelected = (2 == v)
            mBinding.ratioFull.isSelected = (3 == v)
        }
    }
}
