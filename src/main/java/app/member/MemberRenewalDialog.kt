/*
 * Shows a membership renewal dialog that takes an account and password, requires the agreement box
 * to be ticked, and starts ReNewBuyCoroutine on the IO dispatcher in the view model's scope. The
 * outcome arrives only through MemberViewModel.resultData, which the dialog observes to show a
 * toast, call onSuccess on success, close the loading dialog and dismiss itself. The agreement
 * line is built from string resources into styled text with two clickable ranges, each opening
 * WebViewActivity with a value read from the ShareNavigator service.
 */
package app.member

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.actions.ShareNavigator
import app.base.ui.BaseDialogFragment
import app.service.ServiceCreator
import app.common.util.getColor
import app.common.util.showToast
import app.common.util.singleClick
import com.tjdgyh.camera.pangu.R
import com.syderia.common.ui.webview.WebViewActivity
import com.syderia.member.databinding.DialogMemberRenewalBinding
import dialog.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MemberRenewalDialog : BaseDialogFragment<DialogMemberRenewalBinding>() {

    /**
     * Scoped to this fragment, so the instance handed to ReNewBuyCoroutine is the same one whose
     * resultData is observed below.
     */
    private val viewModel by viewModels<MemberViewModel>()
    /**
     * Set by the caller and invoked only when resultData reports true, just before dismissing.
     */
    var onSuccess: (() -> Unit)? = null
    /**
     * Built on first use and reused for every confirm tap, so show and dismiss act on the same
     * object.
     */
    private val loadingDialog by lazy {
        LoadingDialog.newInstance(null)
    }

    companion object {
        const val STATE_IDLE = 0
    }

    /**
     * 获取BindingInflater。
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogMemberRenewalBinding
        get() = DialogMemberRenewalBinding::inflate

    /**
     * 处理View创建后相关逻辑。
     *
     * @param view 当前界面或组件 view。
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.singleClick {
            dismiss()
        }
        binding.tvCancel.singleClick {
            dismiss()
        }
        // The only agreement state is ivUserSelect.isSelected, flipped by the handler at the end
        // of this method; until it is set, confirm just shows a hint toast.
        binding.tvConfirm.singleClick {
            if (!binding.ivUserSelect.isSelected) {
                activity?.let {
                    showToast(it, it.getString(R.string.renew_member_tip))
                }
                return@singleClick
            }
            val account = binding.tvAccount.text.toString()
            val pwd = binding.tvPwd.text.toString()
            // Running in viewModelScope means clearing the view model cancels the renewal.
            viewModel.viewModelScope.launch(
                Dispatchers.IO,
                block = { ReNewBuyCoroutine(viewModel, account, pwd).invokeSuspend() }
            )
            loadingDialog.show(childFragmentManager, LoadingDialog::class.java.simpleName)
        }
        // Both branches dismiss the dialog, and the loading dialog is closed after either toast.
        viewModel.resultData.observe(viewLifecycleOwner) { aBoolean ->
            if (aBoolean) {
                activity?.let {
                    showToast(it, it.getString(R.string.renew_member_success))
                }
                onSuccess?.invoke()
                dismiss()
            } else {
                activity?.let {
                    showToast(it, it.getString(R.string.renew_member_fail))
                }
                dismiss()
            }
            loadingDialog.dismiss()
        }
        // A transparent highlight keeps a tapped link range from being tinted while pressed.
        binding.tvUserRuler.highlightColor = Color.TRANSPARENT
        // Each link's range is the builder length before and after appending its text, so a span
        // covers exactly that piece; for example, a 10-character lead-in and a 6-character link
        // give the range 10 to 16.
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(getString(R.string.member_renew_agree))  // 添加一些文本到SpannableStringBuilder中
        val userAgreement = object : ClickableSpan() {
            /**
             * 处理onClickWidget相关逻辑。
             *
             * @param widget 微件。
             */
            override fun onClick(widget: View) {
                // Runs only while the fragment has an activity; the service's hint value is passed
                // with the agreement title and source tag "member_renew".
                activity?.let {
                    ServiceCreator(
                        ShareNavigator::class.java
                    ).create()
                        .run {
                            WebViewActivity.launch(
                                it,
                                hint,
                                getString(R.string.user_agreement),
                                from = "member_renew"
                            )
                        }
                }
            }

            /**
             * 处理更新DrawState相关逻辑。
             */
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                // Drops the default underline and recolors the link text.
                ds.color = getColor(R.color.color_01B194)
            }
        }
        val userAgreementStart = spannableStringBuilder.length
        spannableStringBuilder.append(getString(R.string.user_agreement_text))
        val userAgreementEnd = spannableStringBuilder.length
        spannableStringBuilder.setSpan(
            userAgreement,
            userAgreementStart,
            userAgreementEnd,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        spannableStringBuilder.append(getString(R.string.member_and))

        // 设置隐私政策的ClickableSpan
        val privacyPolicy = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Same flow as the agreement link, but passes subtitleText and the privacy policy
                // title.
                activity?.let {
                    ServiceCreator(
                        ShareNavigator::class.java
                    ).create()
                        .run {
                            WebViewActivity.launch(
                                it,
                                subtitleText,
                                getString(R.string.privacy_policy),
                                from = "member_renew"
                            )
                        }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = getColor(R.color.color_01B194)
            }
        }
        val privacyPolicyStart = spannableStringBuilder.length
        spannableStringBuilder.append(getString(R.string.privacy_policy_text))
        val privacyPolicyEnd = spannableStringBuilder.length
        spannableStringBuilder.setSpan(
            privacyPolicy,
            privacyPolicyStart,
            privacyPolicyEnd,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // LinkMovementMethod on the next line is what routes taps to the ClickableSpans.
        binding.tvUserRuler.text = SpannedString(spannableStringBuilder)
        binding.tvUserRuler.movementMethod = LinkMovementMethod.getInstance()
        binding.ivUserSelect.singleClick {
            binding.ivUserSelect.isSelected = !binding.ivUserSelect.isSelected
        }
    }

}
