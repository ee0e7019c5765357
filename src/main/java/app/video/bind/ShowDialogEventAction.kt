package app.video.bind

import com.syderia.event.DialogShowEvent

internal class ShowDialogEventAction(private val fragment: VideoRecordFragment) : (Int) -> Unit {
    override fun invoke(resId: Int) {
        // Forwards the sheet height, wrapped in DialogShowEvent, to the watermark delegator.
        fragment.watermarkDelegator.translateWatermark(DialogShowEvent(resId))
    }

}
