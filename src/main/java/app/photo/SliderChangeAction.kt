package app.photo

/**
 * Passes the slider value straight through as the zoom ratio, unscaled.
 */
internal class SliderChangeAction(private val fragment: PhotoFragment) : (Float) -> Unit {

        override fun invoke(value: Float) = fragment.cameraViewModel.setZoomRatio(value)
}
