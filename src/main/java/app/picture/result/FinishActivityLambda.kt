/*
 * Callback that finishes the dialog's host activity; does nothing once the dialog is detached.
 */
package app.picture.result

import dialog.ConfirmDialog

class FinishActivityLambda(val fragment: ConfirmDialog) :Function0<Unit>{
    override fun invoke() {
        fragment.activity?.finish()
    }
}
