/*
 * Shows the settings screen as a bottom sheet. DialogSettingInflater inflates the layout, checks
 * it and builds a DialogSettingBinding. onCreateDialog supplies a BottomSheetDialog, and
 * onViewCreated expands the sheet, bolds the two membership texts and attaches one click listener
 * to each control. Each listener keeps this fragment and reads its context, activity,
 * childFragmentManager or puzzleMode only when clicked, so it acts on the dialog's state at click
 * time. Puzzle mode comes from the fragment arguments and is read lazily, once.
 */
package app.setting.dialog

import android.app.Dialog
import com.didi.drouter.router.Request
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.base.ui.BaseDialogFragment
import app.common.util.bold
import app.setting.databinding.DialogSettingBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tjdgyh.camera.pangu.R
import com.syderia.common.widget.radiusview.RadiusConstraintLayout
import com.syderia.setting.widget.SettingFuncItemView

class SettingDialog : BaseDialogFragment<DialogSettingBinding>() {
    override val bindingInflater = DialogSettingInflater
    /**
     * The value is read on first access and then cached; missing arguments or a missing key give
     * false.
     */
    val puzzleMode by lazy {
        arguments?.getBoolean("param:is_puzzle_mode", false) ?: false
    }

    companion object {
        @JvmStatic
        fun openMemberPage(dialog: SettingDialog) {
            Request.build("/activity/member")
                .putExtra("report_func_suffix", "setting")
                .putExtra("page_from", "setting")
                .start(dialog.context, null)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to the base dialog when there is no context, so a BottomSheetDialog is built
        // only when the fragment has one.
        return context?.run {
            BottomSheetDialog(this, R.style.KeyboardBottomSheetDialogTheme)
        } ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (this.dialog as? BottomSheetDialog)?.run {
            this.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            this.behavior.skipCollapsed = true
        }

        binding.tvOpenVip.bold()
        binding.tvRenewal.bold()

        binding.ivClose.run {
            setOnClickListener(DismissClickListener(this, this@SettingDialog))
        }
        binding.itemSubscribeRecord.run {
            setOnClickListener(SubscribeClickListener(this, this@SettingDialog))
        }
        binding.itemAboutUs.run {
            setOnClickListener(AboutUsClickListener(this, this@SettingDialog))
        }
        binding.itemLogoff.run {
            setOnClickListener(LogoffClickListener(this, this@SettingDialog))
        }
        binding.itemUserFeedback.run {
            setOnClickListener(FeedbackClickListener(this, this@SettingDialog))
        }
        binding.itemContractService.run {
            setOnClickListener(ContractServiceClickListener(this, this@SettingDialog))
        }
        // The plain-member button and the no-member banner share the same behaviour, but each
        // listener stamps its own view, so the two are debounced separately.
        listOf(
            binding.tvOpenVip,
            binding.flBannerNoVip
        ).forEach {
            it.run {
                setOnClickListener(BannerClickListener(this, this@SettingDialog))
            }
        }

        binding.tvRenewal.run {
            setOnClickListener(VipMemberClickListener(this, this@SettingDialog))
        }
        binding.itemSetting.run {
            setOnClickListener(CameraSettingClickListener(this, this@SettingDialog))
        }
    }

    /**
     * Builds the binding by hand. It inflates dialog_setting without attaching it, adds the root
     * to group on request, checks that every expected child exists, and keeps only the root plus
     * the ten child views the binding exposes.
     */
    object DialogSettingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, DialogSettingBinding> {
        override fun invoke(inflater: LayoutInflater, group: ViewGroup?, attachToParent: Boolean): DialogSettingBinding {
            val root: View = inflater.inflate(R.layout.dialog_setting, group, false)
            // group!! throws NullPointerException when attachToParent is true but no parent is
            // given.
            if (attachToParent) {
                group!!.addView(root)
            }

            // Every view of the layout must be present; the first missing one is reported by its resource name
            fun <T : View> requireView(id: Int): T =
                ViewBindings.findChildViewById<T>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

            // Some views are only checked for presence and then dropped, so a layout lacking any
            // of them fails here even though the binding never uses them.
            requireView<FrameLayout>(R.id.fl_banner)
            val flBannerNoVip = requireView<FrameLayout>(R.id.fl_banner_no_vip)
            requireView<FrameLayout>(R.id.fl_banner_vip)
            val itemAboutUs = requireView<SettingFuncItemView>(R.id.item_about_us)
            val itemContractService = requireView<SettingFuncItemView>(R.id.item_contract_service)
            val itemLogoff = requireView<SettingFuncItemView>(R.id.item_logoff)
            val itemSetting = requireView<SettingFuncItemView>(R.id.item_setting)
            val itemSubscribeRecord = requireView<SettingFuncItemView>(R.id.item_subscribe_record)
            val itemUserFeedback = requireView<SettingFuncItemView>(R.id.item_user_feedback)
            requireView<ImageView>(R.id.iv_banner_no_vip)
            requireView<ImageView>(R.id.iv_banner_vip)
            val ivClose = requireView<ImageView>(R.id.iv_close)
            requireView<LinearLayout>(R.id.ll_normal_vip)
            requireView<TextView>(R.id.tv_expire_time)
            requireView<TextView>(R.id.tv_forever_vip)
            val tvOpenVip = requireView<TextView>(R.id.tv_open_vip)
            val tvRenewal = requireView<TextView>(R.id.tv_renewal)
            requireView<TextView>(R.id.tv_setting)
            requireView<TextView>(R.id.tv_user_id)

            // The cast assumes the layout's top element is a RadiusConstraintLayout; if it is not,
            // this throws ClassCastException.
            return DialogSettingBinding(
                    root as RadiusConstraintLayout,
                    flBannerNoVip,
                    itemAboutUs,
                    itemContractService,
                    itemLogoff,
                    itemSetting,
                    itemSubscribeRecord,
                    itemUserFeedback,
                    ivClose,
                    tvOpenVip,
                    tvRenewal
            )
        }
    }
}
