/*
 * When invoked, gets a ShareNavigator from ServiceCreator and calls its onClose.
 */
package app.setting.dialog

import app.actions.ShareNavigator
import app.service.ServiceCreator

object LogoutAction : () -> Unit {
    override fun invoke() {
        ServiceCreator(ShareNavigator::class.java).create().let {
            (it as ShareNavigator).onClose()
        }
    }
}
