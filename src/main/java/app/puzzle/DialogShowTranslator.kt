package app.puzzle

import com.syderia.event.DialogShowEvent
import kotlin.jvm.internal.Lambda

class DialogShowTranslator(
    private val host: PuzzleFragment
) : Function1<Int, Unit>, Lambda<Unit>(1) {
    /**
     * Wraps the incoming Int in a DialogShowEvent before handing it to the watermark delegator.
     */
    override fun invoke(p1: Int) {
        host.watermarkDelegator.translateWatermark(
            DialogShowEvent(p1)
        )
    }
}
