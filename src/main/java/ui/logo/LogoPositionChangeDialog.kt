/*
 * A bottom sheet lets the user place the logo at the top right, top left or center. Clicks only
 * write the choice into LogoState. The highlight is driven by collecting LogoState.logoInfoFlow
 * while the dialog is started and selecting the matching option, so it follows the shared state
 * whatever changed it. The root view's height is taken from the "height" argument once the view
 * exists.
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
import app.common.util.onClickThrottle
import app.logo.state.LogoState
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tjdgyh.camera.pangu.R
import com.syderia.model.LogoPosition
import app.binding.DialogLogoPositionChangeBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class LogoPositionChangeDialog : BaseDialogFragment<DialogLogoPositionChangeBinding>() {

    /**
     * Lazy, so the arguments are read on first use in onViewCreated, when the fragment already
     * holds them; DEFAULT_INDEX is passed as the fallback value.
     */
    val height by lazy {
        arguments.getIntArg("height", DEFAULT_INDEX)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogLogoPositionChangeBinding
        get() = DialogLogoPositionChangeBinding::inflate

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context
        // With no attached context the base dialog is built instead, so the bottom sheet theme
        // applies only when a context exists.
        return if (context != null) {
            BottomSheetDialog(
                context,
                R.style.KeyboardBottomSheetDialogTheme
            )
        } else {
            super.onCreateDialog(savedInstanceState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.onClickThrottle {
            dismiss()
        }

        // 右上角
        binding.clTopRight.onClickThrottle {
            // Writes shared state only; the selected look changes when the flow below emits the
            // new position.
            LogoState.setPosition(LogoPosition.TopRight)
        }

        // 左上角
        binding.clTopLeft.onClickThrottle {
            LogoState.setPosition(LogoPosition.TopLeft)
        }

        // 居中
        binding.clCenter.onClickThrottle {
            LogoState.setPosition(LogoPosition.Center)
        }


        // Collection pauses below STARTED and resumes after, so binding is touched only while the
        // view is started; each position is wrapped in a ValueHolder, and repeats are dropped by
        // its equality.
        LogoState.logoInfoFlow
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .map { ValueHolder(it.position) }
            .distinctUntilChanged()
            .onEach {
                var position = it.value
                // Each known position selects exactly one option; any other value leaves the
                // previous selection unchanged.
                when (position) {
                    LogoPosition.Center -> {
                        // 居中
                        binding.clTopRight.isSelected = false
                        binding.clTopLeft.isSelected = false
                        binding.clCenter.isSelected = true
                    }
                    LogoPosition.TopLeft -> {
                        // 左上
                        binding.clTopRight.isSelected = false
                        binding.clTopLeft.isSelected = true
                        binding.clCenter.isSelected = false
                    }
                    LogoPosition.TopRight -> {
                        // 右上
                        binding.clTopRight.isSelected = true
                        binding.clTopLeft.isSelected = false
                        binding.clCenter.isSelected = false
                    }
                    else -> {

                    }
                }
            }
            .launchIn(lifecycleScope)

        binding.clRoot.apply {

            updateLayoutParams<ViewGroup.LayoutParams> {
                // Inside the lambda, height means the layout param, so the fragment's argument
                // value is reached through this@LogoPositionChangeDialog.
                this.height = this@LogoPositionChangeDialog.height
            }
        }
    }

    companion object {

        const val DEFAULT_INDEX = 0
        const val ID = 0
    }
}
