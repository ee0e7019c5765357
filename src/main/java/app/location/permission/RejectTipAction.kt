/*
 * Invoking it calls the hide extension on the stored tip.
 */
package app.location.permission

import app.common.util.hide

internal class RejectTipAction(
    @JvmField val tipView: LocationPermissionTipView,
) : () -> Unit {

    override fun invoke() {
        tipView.hide()
    }
}
