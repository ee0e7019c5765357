/*
 * Confirms a logo URL: it saves the URL in LogoState, flips the item's switch and the logo
 * visibility, and reports the new list. It then closes the dialog and opens a LogoEditDialog.
 */
package ui.editdialog

import app.logo.state.LogoState
import com.syderia.ui.edit.model.WatermarkItemInfo
import ui.logo.LogoEditDialog

class ConfirmInputAction(
    private val dialog: WatermarkEditDialog,
    private val item: WatermarkItemInfo
) : (String) -> Unit {

    override fun invoke(text: String) {
        LogoState.setLogoUrl(text)
        dialog.viewModel.toggleSwitchForType(item.itemType)
        LogoState.toggleShow()
        dialog.onDataChangedListener?.invoke(dialog.viewModel.getDataList())
        dialog.dismiss()
        LogoEditDialog().show(dialog.parentFragmentManager, System.currentTimeMillis().toString())

    }
}
