/*
 * Exposes VideoRecordUiState's isRecording flag as a singleton property reference, which
 * ObserveBoolFlow uses to map each state.
 */
package app.video.bind

import com.syderia.cam.ui.video.state.VideoRecordUiState
import kotlin.jvm.internal.PropertyReference1Impl

object IsRecordingRef : PropertyReference1Impl(
    VideoRecordUiState::class.java,
    "isRecording",
    "isRecording()Z",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as VideoRecordUiState).isRecording
}
