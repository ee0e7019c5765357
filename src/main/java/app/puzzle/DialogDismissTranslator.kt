/*
 * Wraps the received integer in a DialogShowEvent's counterpart, DialogDismissEvent, and hands it
 * to the host's watermark delegate.
 */
package app.puzzle

import com.syderia.event.DialogDismissEvent

class DialogDismissTranslator(
    private val host: PuzzleFragment
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        host.watermarkDelegate.translateWatermark(
            DialogDismissEvent(p1)
        )
    }
}
