/*
 * Shows a progress dialog whose optional message comes from the arguments and whose percentage
 * callers push in through showProgress. The code only ever sets the text views to visible when
 * data arrives, so their starting visibility comes from the layout.
 */
package dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.base.ui.BaseDialogFragment
import app.common.util.bold
import databinding.DialogLoadingProgressBinding

class LoadingDialog : BaseDialogFragment<DialogLoadingProgressBinding>() {
    companion object LoadingFactory {
        const val DEFAULT_FLAGS = 0

        fun newInstance(content: String?): LoadingDialog {
            return LoadingDialog().apply {
                arguments = bundleOf("param:loading_content" to content)
            }
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogLoadingProgressBinding
        get() = DialogLoadingProgressBinding::inflate

    @SuppressLint("SetTextI18n")
    fun showProgress(progress: Int) {
        binding.tvProgress.bold()
        binding.tvProgress.visibility = View.VISIBLE
        binding.tvProgress.text = "$progress%"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Key events on the dialog window go to CancelKeyListener, which holds this fragment.
        dialog.setOnKeyListener(CancelKeyListener(this))
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null content from newInstance leaves tvContent untouched.
        arguments?.getString("param:loading_content")?.let {
            binding.tvContent.visibility = View.VISIBLE
            binding.tvContent.text = it
        }
    }

}
