/*
 * Forwards a dialog dismissal id to the watermark delegator as a DialogDismissEvent.
 */
package app.photo

import com.syderia.event.DialogDismissEvent

internal class DialogDismissAction(private val fragment: PhotoFragment) : (Int) -> Unit {

        override fun invoke(id: Int) = fragment.watermarkDelegator.translateWatermark(DialogDismissEvent(id))
}
