package watermark.preview

import android.content.DialogInterface

/**
 * Reports the shown sheet's height through onTabSelected, so the host lifts the watermark above it.
 */
class DialogShowListener(private val dialog: WatermarkPreviewDialog) : DialogInterface.OnShowListener {
    override fun onShow(shown: DialogInterface) {
        dialog.onTabSelected?.invoke(dialog.binding.root.height)
    }
}
