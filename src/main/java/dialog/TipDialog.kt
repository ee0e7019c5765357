/*
 * Shows a single-action tip dialog that reads its title, content and button text lazily from the
 * arguments and binds them in onViewCreated. The confirm text and the close icon both only dismiss
 * it, each through its own debounced listener.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.ui.BaseDialogFragment
import app.common.util.getStringArg
import app.common.util.visible
import databinding.DialogTipBinding

class TipDialog : BaseDialogFragment<DialogTipBinding>() {
    private val title by lazy { arguments.getStringArg("param_title", "") }
    private val content by lazy { arguments.getStringArg("param_content", "") }
    private val confirmText by lazy { arguments.getStringArg("param_confirm", "") }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogTipBinding
        get() = DialogTipBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            tvTip.paint.isFakeBoldText = true
            // An empty title or content hides that view, and the title is drawn with fake bold.
            tvTip.visible(title.isNotEmpty())
            tvDesc.visible(content.isNotEmpty())
            tvTip.text = title
            tvDesc.text = content
            tvConfirm.text = confirmText
            // this@TipDialog is needed because inside with(binding) plain this is the binding.
            tvConfirm.setOnClickListener(TipTextClickListener(tvConfirm, this@TipDialog))
            ivClose.setOnClickListener(TipImageClickListener(ivClose, this@TipDialog))
        }
    }

}
