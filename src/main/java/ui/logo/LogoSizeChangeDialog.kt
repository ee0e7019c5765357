/*
 * Shows a bottom sheet for changing the logo's size. It is opened by OpenSizeDialogClickListener
 * with a "height" argument. The panel is sized to that height, seek bar moves go to
 * SizeSeekBarListener, and while the sheet is STARTED each new LogoState sizeRatio is pushed to
 * SizeProgressUpdater, which reads this dialog.
 */
package ui.logo

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.base.ui.BaseDialogFragment
import app.common.util.ValueHolder
import app.common.util.getIntArg
import app.logo.state.LogoState
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tjdgyh.camera.pangu.R
import app.binding.DialogLogoSizeChangeBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class LogoSizeChangeDialog : BaseDialogFragment<DialogLogoSizeChangeBinding>() {

    /**
     * The argument is read lazily, on first use in onViewCreated, so it must be set before the
     * dialog is shown. A missing key gives 0.
     */
    private val height: Int by lazy { arguments.getIntArg("height", 0) }

    override val bindingInflater: Function3<LayoutInflater, ViewGroup?, Boolean, DialogLogoSizeChangeBinding> get() {
        return SizeChangeInflater
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return context?.let { BottomSheetDialog(it, R.style.KeyboardBottomSheetDialogTheme) }
            ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.icon.setOnClickListener(SizeDismissClickListener(binding.icon, this))
        binding.seekBar.setOnSeekBarChangeListener(SizeSeekBarListener())
        // Only changes of sizeRatio reach the updater, because other LogoInfo fields are mapped
        // away before distinctUntilChanged.
        LogoState.logoInfoFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .map { ValueHolder(it.sizeRatio) }
            .distinctUntilChanged()
            .onEach(SizeProgressUpdater(this))
            .launchIn(lifecycleScope)
        // The panel takes the height of the edit sheet's root, so this sheet covers the same area.
        // A height of 0 collapses the panel.
        binding.panel.updateLayoutParams { this.height = this@LogoSizeChangeDialog.height }
    }

    companion object {
        const val ID = 0
    }

    /**
     * Hands the inflater, parent and attach flag straight to the generated binding.
     */
    private object SizeChangeInflater : Function3<LayoutInflater, ViewGroup?, Boolean, DialogLogoSizeChangeBinding> {
        override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): DialogLogoSizeChangeBinding {
            return DialogLogoSizeChangeBinding.inflate(p1, p2, p3)
        }
    }

}
