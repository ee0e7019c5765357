package app.video.bind

import com.syderia.cam.ui.video.state.AudioMode

internal class MuteAudioAction(private val fragment: VideoRecordFragment) : () -> Unit {

    override fun invoke() {
        // The audio button is set to OFF before takeVideoSnapshot is called.
        fragment.run {
            mBinding.audioButton.setAudio(AudioMode.OFF)
            takeVideoSnapshot()
        }
    }
}
