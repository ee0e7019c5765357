package app.photo

/**
 * Passes the sheet's slide progress straight through to the watermark, unscaled.
 */
internal class SliderChangeAction(private val fragment: PhotoFragment) : (Float) -> Unit {

        override fun invoke(value: Float) = fragment.watermarkDelegator.updateSlideProgress(value)
}
