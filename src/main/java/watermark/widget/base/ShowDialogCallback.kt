package watermark.widget.base

import app.common.util.postEvent
import com.syderia.event.DialogShowEvent

/** Posts a [DialogShowEvent] with the value reported by the edit dialog. */
internal object ShowDialogCallback : Function1<Int, Unit> {

    /**
     * Stateless object, so the dialog keeps no reference to the view.
     */
    override fun invoke(p1: Int) {
        DialogShowEvent(p1).postEvent()
    }
}
