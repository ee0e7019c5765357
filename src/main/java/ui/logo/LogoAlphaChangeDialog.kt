/*
 * Shows a bottom sheet that changes the logo alpha by linking a close icon and a seek bar to the
 * shared LogoState. Seek bar moves go through AlphaSeekBarListener into LogoState.logoInfo.
 * LogoState.logoInfoFlow is collected through AlphaFlow to set the bar's progress back, so the bar
 * follows alpha changes from any source. The nested inflater object builds the view binding, and
 * the panel height is taken from the fragment arguments.
 */
package ui.logo

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.base.ui.BaseDialogFragment
import app.common.util.getIntArg
import app.logo.state.LogoState
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tjdgyh.camera.pangu.R
import com.syderia.model.LogoInfo
import app.binding.DialogLogoAlphaChangeBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LogoAlphaChangeDialog : BaseDialogFragment<DialogLogoAlphaChangeBinding>() {

    /**
     * Lazy, so the arguments are read only when onViewCreated first sets the panel height.
     * heightIndex is passed along with the "height" key.
     */
    private val height by lazy { arguments.getIntArg("height", heightIndex) }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogLogoAlphaChangeBinding get() {
        return LogoAlphaChangeBindingInflater
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses a BottomSheetDialog with the keyboard bottom sheet theme whenever a context is
        // available, and falls back to the base class dialog otherwise.
        return context?.let { BottomSheetDialog(it, R.style.KeyboardBottomSheetDialogTheme) } ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping the close icon dismisses this dialog, subject to the icon's 300 ms click
        // throttle.
        binding.icon.setOnClickListener(AlphaDismissClickListener(binding.icon, this))

        binding.seekBar.setOnSeekBarChangeListener(AlphaSeekBarListener())

        // Collection pauses when the lifecycle drops below STARTED and resumes when it is started
        // again, so progress is not set while the fragment is stopped.
        val flow = LogoState.logoInfoFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)

        // Keep the seek bar in sync with the current logo alpha
        AlphaFlow(flow, LogoInfo::alpha)
            .distinctUntilChanged()
            .onEach {
                // Alpha 0.37 gives progress 37, and toInt truncates, so 0.379 also gives 37.
                // Setting progress here also calls AlphaSeekBarListener.onProgressChanged, which
                // writes progress / 100 back into LogoState.
                binding.seekBar.progress = (it.value * 100).toInt()
            }
            .launchIn(lifecycleScope)

        // The panel's existing layout params are changed and then reassigned, so the new height
        // takes effect on the next layout pass.
        val clRoot = binding.panel
        val layoutParams = clRoot.layoutParams as ViewGroup.LayoutParams
        layoutParams.height = height
        clRoot.layoutParams = layoutParams
    }

    /**
     * Builds the binding by hand. It inflates the layout without attaching it, attaches it only
     * when asked, and then checks each required child ID in turn. viewId holds the ID being
     * checked, so the exception can name the missing view.
     */
    object LogoAlphaChangeBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> DialogLogoAlphaChangeBinding {
        override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean): DialogLogoAlphaChangeBinding {
            val view = inflater.inflate(R.layout.dialog_logo_alpha_change, container, false)
            if (attach) {
                // When attach is true, container must be non-null, or the !! throws.
                container!!.addView(view)
            }
            val layout = view as ConstraintLayout
            var viewId = R.id.iv_close
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, viewId)
            if (icon != null) {
                viewId = R.id.seekbar
                val seekBar = ViewBindings.findChildViewById<AppCompatSeekBar>(view, viewId)
                if (seekBar != null) {
                    viewId = R.id.tv_left
                    val textView = ViewBindings.findChildViewById<TextView>(view, viewId)
                    if (textView != null) {
                        viewId = R.id.tv_right
                        val textView2 = ViewBindings.findChildViewById<TextView>(view, viewId)
                        if (textView2 != null) {
                            viewId = R.id.tv_title
                            val textView3 = ViewBindings.findChildViewById<TextView>(view, viewId)
                            if (textView3 != null) {
                                // The three text views are only checked for presence. The binding
                                // gets the root layout twice, then the icon and the seek bar.
                                return DialogLogoAlphaChangeBinding(layout, layout, icon, seekBar)
                            }
                        }
                    }
                }
            }
            // Reached when any lookup returned null. viewId still holds the ID that failed.
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(viewId)))
        }
    }

    companion object {

        const val heightIndex = 0
    }
}
