/*
 * A settings dialog that shows the current user's name, avatar and VIP state and links to about,
 * logoff, feedback, contract, VIP purchase and settings screens. The styleMode argument picks how
 * it appears: 0 gives a bottom sheet and 1 gives a full-height side panel. For mode 1, the theme
 * is set in onCreate and the window is shaped in onStart. onViewCreated wires the click handlers,
 * then collects Pay.userFlow and redraws the header and banners on every emission.
 */
package com.syderia.setting.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import app.base.ui.BaseDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tjdgyh.camera.pangu.R
import com.tools.pay.Pay
import app.common.util.getIntArg
import app.common.util.hide
import app.common.util.setOnSingleClick
import com.syderia.common.ext.setupVipText
import app.common.util.show
import com.syderia.setting.databinding.DialogSettingBinding
import config.ProjectInfo
import config.Settings
import image.ImageLoader
import image.ImageOptions
import kotlinx.coroutines.launch
import vip.VipProxy

class SettingDialog : BaseDialogFragment<DialogSettingBinding>() {
    private var isActive = false

    // 0: bottom sheet, 1: full-height panel sliding in from the start edge
    val styleMode by lazy { getIntArg(0, "param:setting_style", arguments) }

    val puzzleMode by lazy { arguments?.getBoolean("param:is_puzzle_mode", false) ?: false }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (styleMode == 1) {
            // The style must be set here, before onCreateDialog runs, because the dialog is built
            // with this theme.
            setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog)
        }
    }

    /**
     * Mode 0 uses a themed BottomSheetDialog. If there is no context, or in any other mode, the
     * base dialog is used.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (styleMode == 0) {
            context?.let {
                BottomSheetDialog(it, R.style.KeyboardBottomSheetDialogTheme)
            } ?: super.onCreateDialog(savedInstanceState)
        } else super.onCreateDialog(savedInstanceState)
    }

    override fun onDestroy() {
        isActive = false
        super.onDestroy()
    }

    /**
     * The window is shaped after super.onStart, once the dialog exists, so these attributes apply
     * to its live window.
     */
    override fun onStart() {
        super.onStart()
        if (styleMode == 1) {
            dialog?.setCanceledOnTouchOutside(true)

            dialog?.window?.let {
                it.statusBarColor = Color.WHITE
                // Wrap-content width, full height and START gravity turn the window into a panel
                // along the leading edge. The empty ColorDrawable replaces the theme's window
                // background.
                it.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT)
                it.setGravity(Gravity.START)
                it.setBackgroundDrawable(ColorDrawable())
                it.setWindowAnimations(R.style.SlideLeftInLeftOut)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.let {
            // The sheet opens fully expanded. With skipCollapsed, dragging it down dismisses it
            // instead of stopping at a collapsed peek height.
            it.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            it.behavior.skipCollapsed = true
        }
        binding.tvOpenVip.setupVipText()
        binding.ivClose.setOnSingleClick {
            dismiss()
        }
        binding.itemAboutUs.setOnSingleClick {
            dismiss()
            launchAbout()
        }
        binding.itemLogoff.setOnSingleClick {
            launchLogoff()
        }
        binding.itemUserFeedback.setOnSingleClick {
            launchFeedback()
        }
        binding.itemContractService.setOnSingleClick {
            launchContract()
        }
        // Both the VIP text and the non-VIP banner dismiss the dialog and open the VIP screen with
        // the same source tag.
        arrayOf<View>(binding.tvOpenVip, binding.flBannerNoVip).forEach {
            it.setOnSingleClick {
                dismiss()
                launchVip("SETTING_DIALOG")
            }
        }
        binding.itemSetting.setOnSingleClick {
            launchSetting()
        }

        lifecycleScope.launch {
            Pay.userFlow.collect {
                // A null user or empty name falls back to a default string when ProjectInfo.isPG
                // is true. Otherwise it falls back to an "ID:" label built from
                // Settings.tempUserId, unless isActive is true.
                binding.name.text = it?.name.orEmpty().ifEmpty {
                    when {
                        ProjectInfo.isPG -> getString(R.string.user_name_default)
                        isActive -> ""
                        else -> "ID:${Settings.tempUserId}"
                    }
                }
                // An empty or missing avatar URL falls back to the app icon resource.
                ImageLoader.loadUrl(
                        binding.avatar,
                        it?.avatar.orEmpty().ifEmpty {
                            R.mipmap.app_icon
                        },
                        ImageOptions.Builder().build()
                )

                // VIP status is read from VipProxy on each user emission, not from the emitted
                // user object.
                if (ProjectInfo.instance<VipProxy>().isVip) {
                    binding.flBannerNoVip.hide()
                    binding.flBannerVip.show()
                    if (ProjectInfo.isPG) {
                        binding.vipBadge.show()
                        listOf(binding.avatar, binding.name).forEach {
                            // These plain listeners replace any earlier ones on the avatar and
                            // name. The non-VIP branch sets them to null, so those taps then do
                            // nothing.
                            it.setOnClickListener {
                                dismiss()
                                launchVipUseBillList()
                            }
                        }
                    } else {
                        binding.vipBadge.hide()
                    }

                    binding.space.hide()
                } else {
                    binding.flBannerNoVip.show()
                    binding.flBannerVip.hide()
                    binding.vipBadge.hide()
                    listOf(binding.avatar, binding.name).forEach { view ->
                        view.setOnClickListener(null)
                    }
                    binding.space.show()
                }
            }
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogSettingBinding
        get() = DialogSettingBinding::inflate
}
