package app.video.bind

import com.syderia.cam.ui.video.state.AudioMode

internal class EnableAudioAction(private val fragment: VideoRecordFragment) : () -> Unit {

    override fun invoke() {
        // The audio button is set to ON before takeVideoSnapshot is called.
        fragment.run {
            mBinding.audioButton.setAudio(AudioMode.ON)
            takeVideoSnapshot()
        }
    }

}
