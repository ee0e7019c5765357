/*
 * Wraps the received integer in a DialogShowEvent and hands it to the host's watermark delegate.
 */
package app.puzzle

import com.syderia.event.DialogShowEvent

class DialogShowTranslator(
    private val host: PuzzleFragment
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        host.watermarkDelegate.translateWatermark(
            DialogShowEvent(p1)
        )
    }
}
