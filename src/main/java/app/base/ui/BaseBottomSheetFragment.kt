/*
 * Bottom-sheet variant of BaseDialogFragment: it shows a BottomSheetDialog styled with
 * KeyboardBottomSheetDialogTheme, falling back to the superclass dialog when no context is
 * attached.
 */
package app.base.ui

import android.app.Dialog
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tjdgyh.camera.pangu.R

abstract class BaseBottomSheetFragment<VB : ViewBinding> : BaseDialogFragment<VB>() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return context?.let { content ->
            BottomSheetDialog(content, R.style.KeyboardBottomSheetDialogTheme)
        } ?: super.onCreateDialog(savedInstanceState)
    }
}
