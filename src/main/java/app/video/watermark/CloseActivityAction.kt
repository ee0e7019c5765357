/*
 * Callable for a ConfirmDialog that finishes its host activity, when present.
 */
package app.video.watermark

import dialog.ConfirmDialog

class CloseActivityAction(private val owner: ConfirmDialog) : () -> Unit {
    override fun invoke() {
        owner.run {
            activity?.finish()
        }
    }
}
