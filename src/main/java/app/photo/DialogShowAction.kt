/*
 * Forwards a dialog show id to the watermark delegator as a DialogShowEvent.
 */
package app.photo

import com.syderia.event.DialogShowEvent

internal class DialogShowAction(private val fragment: PhotoFragment) : (Int) -> Unit {

        override fun invoke(id: Int) = fragment.watermarkDelegator.translateWatermark(DialogShowEvent(id))
}
