/*
 * Exposes VideoCameraUiState's flash value as a singleton property reference.
 */
package app.video.bind

import com.syderia.cam.ui.video.state.VideoCameraUiState
import kotlin.jvm.internal.PropertyReference1Impl

object FlashRef : PropertyReference1Impl(
    VideoCameraUiState::class.java,
    "flash",
    "getFlash()Lcom/otaliastudios/cameraview/controls/Flash;",
    0,
) {
    /**
     * Throws ClassCastException if the receiver is not a VideoCameraUiState.
     */
    override fun get(receiver: Any?): Any? = (receiver as VideoCameraUiState).flash
}
