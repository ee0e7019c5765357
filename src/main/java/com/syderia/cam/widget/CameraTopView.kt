/*
 * Builds the camera screen's top bar from an inflated layout with flash, setting and VIP icons,
 * and lets the host attach click handlers to them. Each click handler is wrapped in a small
 * listener class that drops repeat taps on the same view within 300 ms, using a per-view
 * last-click time kept by ViewUtils2. showFlashPopup builds a PopupWindow of four flash-mode rows
 * under the flash icon. Choosing a row writes that mode to the CameraSettingViewModel and
 * dismisses the popup. The popupShowing flag is set after showing and cleared on dismiss, and it
 * keeps a second popup from opening.
 */
package com.syderia.cam.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import camera.FlashMode
import app.camera.settings.CameraSettingViewModel
import app.common.state.CoreUtils
import app.common.util.ViewUtils2
import app.common.util.dpToPx
import com.tjdgyh.camera.pangu.R
import databinding.CameraTopBinding
import com.syderia.common.widget.radiusview.RadiusLinearLayout

class CameraTopView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * True from the moment a flash popup is shown until its dismiss listener runs, and
     * showFlashPopup returns early while it is set. It is public and writable, so outside code can
     * also change it.
     */
    var popupShowing: Boolean = false
    /**
     * Reused buffer that getGlobalVisibleRect fills in position; callers get a copy, never this
     * instance.
     */
    private val visibleRect = Rect()
    /**
     * Inflates the layout directly into this view and looks up the three icons. A missing ID fails
     * construction with a NullPointerException naming the resource, so no icon field is left null.
     */
    private val binding: CameraTopBinding = run {
        LayoutInflater.from(context).inflate(R.layout.layout_camera_top, this)
        val ivFlash = ViewBindings.findChildViewById<ImageView>(this, R.id.iv_flash)
            ?: throw missingViewException(this, R.id.iv_flash)
        val ivSetting = ViewBindings.findChildViewById<ImageView>(this, R.id.iv_setting)
            ?: throw missingViewException(this, R.id.iv_setting)
        val ivVip = ViewBindings.findChildViewById<View>(this, R.id.iv_vip)
            ?: throw missingViewException(this, R.id.iv_vip)
        CameraTopBinding(this, ivFlash, ivSetting, ivVip)
    }.also {
        // Touch feedback is enabled for the VIP and setting icons; nothing here enables it for the
        // flash icon.
        ViewUtils2.enableTouchFeedback(it.ivVip)
        ViewUtils2.enableTouchFeedback(it.ivSetting)

    }

    /**
     * Shows the flash-mode chooser below the flash icon, with the view model's current mode marked
     * as selected. While an earlier popup is still open it returns without doing anything.
     */
    fun showFlashPopup(cameraViewModel: CameraSettingViewModel) {
        if (popupShowing) {
            return
        }

        // Inflated with this as parent so layout params resolve, but not attached, because the
        // PopupWindow takes the view as its content.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_flash_setting, this, false)
        val autoFlash = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_auto_flash)
            ?: throw missingViewException(view, R.id.ll_auto_flash)
        val closeFlash = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_close_flash)
            ?: throw missingViewException(view, R.id.ll_close_flash)
        val flashlight = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_flashlight)
            ?: throw missingViewException(view, R.id.ll_flashlight)
        val onFlash = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_open_flash)
            ?: throw missingViewException(view, R.id.ll_open_flash)
        // The layout's root must be a RadiusLinearLayout, or this cast throws ClassCastException.
        val backgroundView = view as RadiusLinearLayout

        // The width is overridden to a fixed dimension, and the same value is halved for the x
        // offset below.
        val flashPopup = PopupWindow(backgroundView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            width = CoreUtils.dimenPx(R.dimen.dp_171)
        }

        // One row is selected only if flashMode matches one of the four modes. Otherwise no row
        // is selected.
        autoFlash.isSelected = cameraViewModel.flashMode == FlashMode.AUTO
        onFlash.isSelected = cameraViewModel.flashMode == FlashMode.ON
        closeFlash.isSelected = cameraViewModel.flashMode == FlashMode.OFF
        flashlight.isSelected = cameraViewModel.flashMode == FlashMode.TORCH

        // Clears the guard on every dismissal, whether it comes from a row click or an outside
        // touch.
        flashPopup.setOnDismissListener { popupShowing = false }
        // Lets a touch outside the popup dismiss it.
        flashPopup.isOutsideTouchable = true
        // Places the popup relative to the flash icon with CENTER gravity, shifted left by half
        // the popup width and down by 20 dp.
        flashPopup.showAsDropDown(
            binding.ivFlash,
            -CoreUtils.dimenPx(R.dimen.dp_171) / 2,
            20f.dpToPx(),
            Gravity.CENTER
        )
        // Set only after showAsDropDown returns, so an exception while showing leaves the guard
        // false.
        popupShowing = true
        // Each row listener stores its own mode and dismisses this popup, which then resets
        // popupShowing through the dismiss listener.
        autoFlash.setOnClickListener(AutoFlashClickListener(autoFlash, cameraViewModel, flashPopup))
        onFlash.setOnClickListener(OnFlashClickListener(onFlash, cameraViewModel, flashPopup))
        closeFlash.setOnClickListener(OffFlashClickListener(closeFlash, cameraViewModel, flashPopup))
        flashlight.setOnClickListener(TorchClickListener(flashlight, cameraViewModel, flashPopup))

    }

    /**
     * Returns the root's on-screen visible bounds as a new Rect on each read, so a kept result is
     * unaffected by later reads of the shared buffer. The Boolean that getGlobalVisibleRect
     * returns is ignored.
     */
    val position: Rect
        get() {
            binding.root.getGlobalVisibleRect(visibleRect)
            return Rect(visibleRect)
        }

    fun setFlashImageResource(@DrawableRes id: Int) {
        binding.ivFlash.setImageResource(id)
    }

    /**
     * Wraps the caller's listener in the 300 ms debounce; a later call replaces the earlier
     * listener.
     */
    fun setOnFlashClickListener(onClickListener: View.OnClickListener) {
        val view = binding.ivFlash
        view.setOnClickListener(FlashClickListener(view, onClickListener))
    }

    fun setOnSettingClickListener(onClickListener: View.OnClickListener) {
        val view = binding.ivSetting
        view.setOnClickListener(SettingClickListener(view, onClickListener))
    }

    fun setOnVipClickListener(onClickListener: View.OnClickListener) {
        val view = binding.ivVip
        view.setOnClickListener(VipClickListener(view, onClickListener))
    }


    /**
     * GONE takes the icon out of layout, so views constrained to it can be repositioned by
     * ConstraintLayout.
     */
    fun setVipVisible(visible: Boolean) {
        binding.ivVip.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Builds the error thrown when an expected child ID is absent; getResourceName gives the
     * package:type/name form of the ID.
     */
    private fun missingViewException(root: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    /**
     * Debounces flash-icon clicks: a click passes only if more than 300 ms have gone by since the
     * last accepted click on the same target. For example, with the last click at 1000 ms, a tap
     * at 1250 ms is dropped and one at 1301 ms is passed on. Checkable targets skip the time
     * check.
     */
    private class FlashClickListener(
        private val target: View,
        private val listener: View.OnClickListener
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val eventTime = System.currentTimeMillis()
            if (eventTime - ViewUtils2.getLastClickTime(target) > 300L || target is Checkable) {
                ViewUtils2.setLastClickTime(target, eventTime)
                // The listener gets target instead of v, and the cast requires target to be an
                // ImageView.
                listener.onClick(target as ImageView)
            }
        }

    }

    /**
     * Applies the same 300 ms debounce to the setting icon.
     */
    private class SettingClickListener(
        private val target: View,
        private val listener: View.OnClickListener
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val eventTime = System.currentTimeMillis()
            if (eventTime - ViewUtils2.getLastClickTime(target) > 300L || target is Checkable) {
                ViewUtils2.setLastClickTime(target, eventTime)
                listener.onClick(target as ImageView)
            }
        }
    }

    /**
     * Same debounce rule, but target is passed without a cast because the VIP view is only looked
     * up as a View.
     */
    private class VipClickListener(
        private val target: View,
        private val listener: View.OnClickListener
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val eventTime = System.currentTimeMillis()
            if (eventTime - ViewUtils2.getLastClickTime(target) > 300L || target is Checkable) {
                ViewUtils2.setLastClickTime(target, eventTime)
                listener.onClick(target)
            }
        }
    }

    /**
     * Row listener for the flash popup: after the same 300 ms debounce it stores AUTO in the view
     * model and dismisses the popup. The other three row listeners differ only in the mode they
     * store.
     */
    private class AutoFlashClickListener(
        private val target: View,
        private val viewModel: CameraSettingViewModel,
        private val window: PopupWindow
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val eventTime = System.currentTimeMillis()
            if (eventTime - ViewUtils2.getLastClickTime(target) > 300L || target is Checkable) {
                ViewUtils2.setLastClickTime(target, eventTime)
                viewModel.setFlashMode(FlashMode.AUTO)
                // The mode is written before dismiss, so the dismiss listener runs after the new
                // mode is already set.
                window.dismiss()
            }
        }
    }

    /**
     * Stores ON when its row is tapped.
     */
    private class OnFlashClickListener(
        private val target: View,
        private val viewModel: CameraSettingViewModel,
        private val window: PopupWindow
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val eventTime = System.currentTimeMillis()
            if (eventTime - ViewUtils2.getLastClickTime(target) > 300L || target is Checkable) {
                ViewUtils2.setLastClickTime(target, eventTime)
                viewModel.setFlashMode(FlashMode.ON)
                window.dismiss()
            }
        }
    }

    /**
     * Stores OFF when its row is tapped.
     */
    private class OffFlashClickListener(
        private val target: View,
        private val viewModel: CameraSettingViewModel,
        private val window: PopupWindow
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val eventTime = System.currentTimeMillis()
            if (eventTime - ViewUtils2.getLastClickTime(target) > 300L || target is Checkable) {
                ViewUtils2.setLastClickTime(target, eventTime)
                viewModel.setFlashMode(FlashMode.OFF)
                window.dismiss()
            }
        }
    }

    /**
     * Stores TORCH when its row is tapped.
     */
    private class TorchClickListener(
        private val target: View,
        private val viewModel: CameraSettingViewModel,
        private val window: PopupWindow
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val eventTime = System.currentTimeMillis()
            if (eventTime - ViewUtils2.getLastClickTime(target) > 300L || target is Checkable) {
                ViewUtils2.setLastClickTime(target, eventTime)
                viewModel.setFlashMode(FlashMode.TORCH)
                window.dismiss()
            }
        }
    }
}
