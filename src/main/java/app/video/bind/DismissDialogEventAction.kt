package app.video.bind

import com.syderia.event.DialogDismissEvent

internal class DismissDialogEventAction(private val fragment: VideoRecordFragment) : (Int) -> Unit {
    override fun invoke(resId: Int) {
        // Forwards the sheet height, wrapped in DialogDismissEvent, to the watermark delegator.
        fragment.watermarkDelegator.translateWatermark(DialogDismissEvent(resId))
    }

}
