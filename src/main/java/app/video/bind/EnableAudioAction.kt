/*
 * Switches camera audio on, then calls VideoRecordFragment.takeVideoSnapshot for this fragment;
 * MuteAudioAction does the same with audio off.
 */
package app.video.bind

import com.otaliastudios.cameraview.controls.Audio

internal class EnableAudioAction(private val fragment: VideoRecordFragment) : () -> Unit {

    override fun invoke() {
        fragment.run {
            mBinding.cameraView.audio = Audio.ON
            VideoRecordFragment.takeVideoSnapshot(this)
        }
    }

}
