/*
 * Sets the fragment's camera view facing to each wrapped value passed to its suspend invoke.
 */
package app.video.bind

import app.common.util.ValueHolder
import com.otaliastudios.cameraview.controls.Facing

internal class FacingStateCollector(private val fragment: VideoRecordFragment) {

    suspend operator fun invoke(f: ValueHolder<Facing>) {
        fragment.mBinding.cameraView.facing = f.value
    }
}
