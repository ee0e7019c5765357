package app.video.bind

import com.syderia.event.DialogDismissEvent

internal class DismissDialogEventAction(private val fragment: VideoRecordFragment) : (Int) -> Unit {
    override fun invoke(resId: Int) {
        // Forwards the resource id, wrapped in DialogDismissEvent, to the watermark view model.
        fragment.watermarkViewModel.translateWatermark(DialogDismissEvent(resId))
    }

}
