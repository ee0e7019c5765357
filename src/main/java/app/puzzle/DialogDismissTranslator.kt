package app.puzzle

import com.syderia.event.DialogDismissEvent
import kotlin.jvm.internal.Lambda

class DialogDismissTranslator(
    private val host: PuzzleFragment
) : Function1<Int, Unit>, Lambda<Unit>(1) {
    /**
     * Counterpart of DialogShowTranslator: the same Int arrives wrapped in a DialogDismissEvent
     * instead.
     */
    override fun invoke(p1: Int) {
        host.watermarkDelegator.translateWatermark(
            DialogDismissEvent(p1)
        )
    }
}
