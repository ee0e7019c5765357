/*
 * Shows the logo editing bottom sheet. Each action button gets its own throttled click listener:
 * some open child dialogs sized to this sheet's height, and others write LogoState directly or
 * launch the picker or cropper. The stroke button's selected state follows LogoState.logoInfoFlow,
 * so a toggle made through LogoState shows up here without any direct call back into the fragment.
 */
package ui.logo

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.base.ui.BaseDialogFragment
import app.common.util.ValueHolder
import app.common.util.postEvent
import com.syderia.event.ViewDestroyedEvent
import app.logo.state.LogoState
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tjdgyh.camera.pangu.R
import app.binding.DialogLogoEditBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class LogoEditDialog : BaseDialogFragment<DialogLogoEditBinding>() {

    /**
     * The launcher is registered while the fragment is being constructed, because AndroidX
     * requires registration before the fragment is created. Any result code and data are forwarded
     * to LogoCropResult.onActivityResult.
     */
    val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { LogoCropResult.onActivityResult(it.resultCode, it.data) }

    override val bindingInflater: Function3<LayoutInflater, ViewGroup?, Boolean, DialogLogoEditBinding> get() {
        return LogoEditDialogInflater
    }

    /**
     * When a context is attached, a BottomSheetDialog with the keyboard theme is used. With no
     * context, it falls back to the base dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return context?.let { BottomSheetDialog(it, R.style.KeyboardBottomSheetDialogTheme)
        } ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The event is posted after the base teardown, so anything receiving ViewDestroyedEvent
        // sees this sheet's view already destroyed.
        ViewDestroyedEvent().postEvent()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners that open dialogs, the picker or the cropper get this fragment as host.
        // ToggleStrokeClickListener gets only its view, because it writes LogoState itself.
        binding.ivClose.setOnClickListener(CloseClickListener(binding.ivClose, this))
        binding.tvReplaceLogo.setOnClickListener(PermissionClickListener(binding.tvReplaceLogo, this))
        binding.tvChangePosition.setOnClickListener(OpenPositionDialogClickListener(binding.tvChangePosition, this))
        binding.tvAddStroke.setOnClickListener(ToggleStrokeClickListener(binding.tvAddStroke))
        binding.tvChangeSize.setOnClickListener(OpenSizeDialogClickListener(binding.tvChangeSize, this))
        binding.tvCut.setOnClickListener(CropImageClickListener(binding.tvCut, this))
        binding.tvChangeAlpha.setOnClickListener(OpenAlphaDialogClickListener(binding.tvChangeAlpha, this))
        // Collection pauses below STARTED. Holders equal to the previous one are dropped by
        // distinctUntilChanged, so unrelated LogoInfo changes do not reset the button.
        LogoState.logoInfoFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .map { ValueHolder(ShowStrokeProperty.get(it)) }
            .distinctUntilChanged()
            .onEach {
                // The holder wraps showStroke from ShowStrokeProperty, so the cast matches what
                // the map step produced.
                binding.tvAddStroke.isSelected = it.value as Boolean
            }.launchIn(lifecycleScope)
    }

    companion object {
        const val ID = 0
    }

    /**
     * Passes the inflater, parent and attach flag unchanged to the generated binding.
     */
    private object LogoEditDialogInflater : Function3<LayoutInflater, ViewGroup?, Boolean, DialogLogoEditBinding> {

        override fun invoke(
            p1: LayoutInflater,
            p2: ViewGroup?,
            p3: Boolean,
        ): DialogLogoEditBinding {
            return DialogLogoEditBinding.inflate(p1, p2, p3)
        }
    }
}
