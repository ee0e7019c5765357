/*
 * Exposes VideoRecordUiState's recordingTime as a singleton property reference, and ObserveIntFlow
 * reads each emitted state through it.
 */
package app.video.bind

import com.syderia.cam.ui.video.state.VideoRecordUiState
import kotlin.jvm.internal.PropertyReference1Impl

object RecordingTimeRef : PropertyReference1Impl(
    VideoRecordUiState::class.java,
    "recordingTime",
    "getRecordingTime()I",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as VideoRecordUiState).recordingTime
}
