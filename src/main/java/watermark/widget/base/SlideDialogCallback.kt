package watermark.widget.base

import app.common.util.postEvent
import com.syderia.event.DialogSlideEvent

/** Posts a [DialogSlideEvent] with the slide offset reported by the edit dialog. */
internal object SlideDialogCallback : Function1<Float, Unit> {
    /**
     * Stateless object, so the dialog keeps no reference to the view.
     */
    override fun invoke(p1: Float) {
        DialogSlideEvent(p1).postEvent()
    }
}
