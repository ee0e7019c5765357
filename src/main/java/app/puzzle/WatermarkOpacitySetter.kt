package app.puzzle


class WatermarkOpacitySetter(
    private val host: PuzzleFragment
) : (Float) -> Unit {
    /**
     * The value reaches updateSlideProgress unchanged, since no range check happens in this callback.
     */
    override fun invoke(p1: Float) {
        host.watermarkDelegate.updateSlideProgress(p1)
    }

}
