package app.video.bind

import com.otaliastudios.cameraview.controls.Audio

internal class MuteAudioAction(private val fragment: VideoRecordFragment) : () -> Unit {

    override fun invoke() {
        // The audio button is set to OFF before takeVideoSnapshot is called.
        fragment.run {
            mBinding.cameraView.audio = Audio.OFF
            VideoRecordFragment.takeVideoSnapshot(this)
        }
    }
}
