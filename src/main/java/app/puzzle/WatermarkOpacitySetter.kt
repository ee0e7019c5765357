package app.puzzle

import kotlin.jvm.internal.Lambda

class WatermarkOpacitySetter(
    private val host: PuzzleFragment
) : Function1<Float, Unit>, Lambda<Unit>(1) {
    /**
     * The value reaches setOpacity unchanged, since no range check happens in this callback.
     */
    override fun invoke(p1: Float) {
        host.watermarkDelegator.setOpacity(p1)
    }

}
