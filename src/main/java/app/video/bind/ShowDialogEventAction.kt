package app.video.bind

import com.syderia.event.DialogShowEvent

internal class ShowDialogEventAction(private val fragment: VideoRecordFragment) : (Int) -> Unit {
    override fun invoke(resId: Int) {
        // Forwards the resource id, wrapped in DialogShowEvent, to the watermark view model.
        fragment.watermarkViewModel.translateWatermark(DialogShowEvent(resId))
    }

}
