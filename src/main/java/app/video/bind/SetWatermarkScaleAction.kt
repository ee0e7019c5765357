/*
 * Forwards each scale value unchanged to watermarkDelegator.updateSlideProgress.
 */
package app.video.bind

internal class SetWatermarkScaleAction(private val fragment: VideoRecordFragment) : (Float) -> Unit {
    override fun invoke(scale: Float) {
        fragment.watermarkDelegator.updateSlideProgress(scale)
    }

}
