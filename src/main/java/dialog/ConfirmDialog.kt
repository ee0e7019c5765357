/*
 * Builds a two-button confirmation dialog from a Bundle of strings that the factory methods write.
 * newInstance stores four keys, and the lazy fields read them back when onViewCreated first
 * touches them. The left button only dismisses. The right button runs rightClickAction and then
 * dismisses, so callers set that property on the returned instance before the user clicks.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.base.ui.BaseDialogFragment
import app.common.util.getString
import app.common.util.getStringArg
import app.common.util.visible
import com.tjdgyh.camera.pangu.R
import databinding.DialogConfirmBinding

class ConfirmDialog : BaseDialogFragment<DialogConfirmBinding>() {
    private val title by lazy { arguments.getStringArg("param_title", "") }
    private val content by lazy { arguments.getStringArg("param_content", "") }
    private val confirmText by lazy { arguments.getStringArg("param_confirm", "") }
    private val cancelText by lazy { arguments.getStringArg("param_cancel", "") }

    var rightClickAction: (() -> Unit)? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogConfirmBinding
        get() = DialogConfirmBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty title or content hides its view, so newInstance("", msg, a, b) shows only
        // tvDesc.
        binding.tvTip.visible(title.isNotEmpty())
        binding.tvDesc.visible(content.isNotEmpty())
        binding.tvTip.text = title
        binding.tvDesc.text = content
        // The left button shows the text stored under param_confirm and the right one the text
        // under param_cancel; newInstanceWithDefaultButtons passes the cancel string as left and
        // the confirm string as right.
        binding.tvLeft.text = confirmText
        binding.tvRight.text = cancelText
        binding.tvLeft.setOnClickListener(DismissOnClickListener(binding.tvLeft, this))
        binding.tvRight.setOnClickListener(ConfirmClickListener(binding.tvRight, this))
    }

    companion object ConfirmFactory {
        const val DEFAULT_FLAGS = 0

        fun newInstance(title: String, content: String, leftText: String, rightText: String): ConfirmDialog {
            return ConfirmDialog().apply {
                arguments = bundleOf(
                    "param_title" to title,
                    "param_content" to content,
                    "param_confirm" to leftText,
                    "param_cancel" to rightText
                )
            }
        }

        fun newInstanceWithDefaultButtons(title: String, content: String): ConfirmDialog {
            return newInstance(
                title,
                content,
                getString(R.string.cancel),
                getString(R.string.confirm)
            )
        }
    }

}
