/*
 * Pushes a wrapped flash mode into the fragment's camera view and then swaps the flash button icon
 * to match, with one drawable per mode.
 */
package app.video.bind

import app.common.util.ValueHolder
import com.otaliastudios.cameraview.controls.Flash
import com.tjdgyh.camera.pangu.R

internal class FlashStateCollector(private val fragment: VideoRecordFragment) {

    suspend operator fun invoke(f: ValueHolder<Flash>) {
        fragment.mBinding.cameraView.flash = f.value
        // Each of the four handled modes maps to its own icon; TORCH uses the flashlight drawable
        // rather than a flash one.
        when (f.value) {
            Flash.AUTO -> {
                fragment.mBinding.ivFlash.setImageResource(R.drawable.ic_flash_auto)
            }
            Flash.OFF -> {
                fragment.mBinding.ivFlash.setImageResource(R.drawable.ic_flash_off)
            }

            Flash.ON -> {
                fragment.mBinding.ivFlash.setImageResource(R.drawable.ic_flash_on)
            }

            Flash.TORCH -> {
                fragment.mBinding.ivFlash.setImageResource(R.drawable.ic_flashlight)
            }
        }
    }

}
