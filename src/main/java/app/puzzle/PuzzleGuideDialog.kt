/*
 * Guide dialog whose confirm text dismisses it. Its layout comes from the base class through
 * bindingInflater, and its window is given a transparent background.
 */
package app.puzzle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import app.base.ui.BaseDialogFragment
import app.common.util.getLastClickTime
import app.common.util.setLastClickTime
import com.syderia.cam.databinding.DialogPuzzleGuideBinding

class PuzzleGuideDialog : BaseDialogFragment<DialogPuzzleGuideBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogPuzzleGuideBinding
        get() = DialogPuzzleGuideBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Here the throttle is keyed on the clicked view itself, so several taps within 300 ms
        // dismiss only once.
        binding.tvConfirm.setOnClickListener { view1 ->
            val currentTimeMillis = System.currentTimeMillis()
            // Skip clicks that follow the previous one within 300 ms
            if (currentTimeMillis - getLastClickTime(view1) > 300 || view1 is Checkable) {
                setLastClickTime(view1, currentTimeMillis)
                dismiss()
            }
        }
        // This runs after super.onViewCreated; if the dialog or its window is null, it is skipped.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
