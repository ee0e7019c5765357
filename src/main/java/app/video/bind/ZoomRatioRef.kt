/*
 * Exposes VideoCameraUiState's zoomRatio float as a singleton property reference, read by calling
 * get on a state.
 */
package app.video.bind

import com.syderia.cam.ui.video.state.VideoCameraUiState
import kotlin.jvm.internal.PropertyReference1Impl

object ZoomRatioRef : PropertyReference1Impl(
    VideoCameraUiState::class.java,
    "zoomRatio",
    "getZoomRatio()F",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as VideoCameraUiState).zoomRatio
}
