/*
 * Exposes VideoCameraUiState's lensFacing value as a singleton property reference.
 */
package app.video.bind

import com.syderia.cam.ui.video.state.VideoCameraUiState
import kotlin.jvm.internal.PropertyReference1Impl

object LensFacingRef : PropertyReference1Impl(
    VideoCameraUiState::class.java,
    "lensFacing",
    "getLensFacing()Lcom/otaliastudios/cameraview/controls/Facing;",
    0,
) {
    /**
     * Any receiver other than a VideoCameraUiState fails the cast with ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as VideoCameraUiState).lensFacing
}
