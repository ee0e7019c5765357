/*
 * Bottom-sheet dialog fragment for entering a title and value pair. The panel height, title and
 * content come from fragment arguments and are applied once the views exist. The confirm label and
 * close icon are wired to ConfirmClickListener and CloseClickListener. A caller sets onConfirm to
 * receive the trimmed texts when the user confirms.
 */
package app.customtext

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.ui.BaseDialogFragment
import app.common.util.getStringArg
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tjdgyh.camera.pangu.R
import app.binding.DialogWatermarkAddCustomBinding

class CustomTextDialog : BaseDialogFragment<DialogWatermarkAddCustomBinding>() {
    /**
     * With no arguments the height is 0, and that 0 is applied as the panel height.
     */
    val height by lazy { arguments?.getInt("height") ?: 0 }
    val title by lazy { arguments.getStringArg("title", "") }
    val content by lazy { arguments.getStringArg("content", "") }
    /**
     * ConfirmClickListener reads this at click time, so it can be assigned any time before the
     * user confirms.
     */
    var onConfirm: ((String, String) -> Unit)? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogWatermarkAddCustomBinding
        get() = DialogWatermarkAddCustomBinding::inflate

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return context?.let {
            // This inner return leaves onCreateDialog directly; the super call runs only when
            // there is no context.
            return BottomSheetDialog(it, R.style.KeyboardBottomSheetDialogTheme)
        } ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Writes the height into the existing params and reassigns them, because assigning
        // layoutParams makes the view request a new layout.
        binding.radiusPanel.layoutParams.also {
            it.height = this@CustomTextDialog.height
            binding.radiusPanel.layoutParams = it
        }
        binding.valueEdit.setText(content)
        binding.titleEdit.setText(title)

        binding.label.setOnClickListener(ConfirmClickListener(binding.label, this))
        binding.icon.setOnClickListener(CloseClickListener(binding.icon, this))

    }
}
