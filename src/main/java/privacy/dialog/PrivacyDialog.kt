/*
 * Shows the privacy consent dialog. Its body text is built from string resources. The
 * user-agreement and privacy-policy phrases in it become coloured links without underlines, which
 * open web pages in WebViewActivity. Confirming stores the agreement in CameraPrefs before calling
 * onConfirm, while cancelling only calls onCancel. Both buttons filter repeat taps within 300 ms
 * and dismiss the dialog after their callback runs.
 */
package privacy.dialog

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
import android.widget.Checkable
import android.widget.TextView
import app.actions.ShareNavigator
import app.base.ui.BaseDialogFragment
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.tjdgyh.camera.pangu.R
import com.syderia.cam.databinding.DialogPrivacyBinding
import com.syderia.common.ui.webview.WebViewActivity
import com.syderia.common.widget.radiusview.RadiusTextView
import prefs.CameraPrefs
import app.service.ServiceCreator
import app.common.util.getColor
import app.common.util.getLastClickTime
import app.common.util.getString3
import app.common.util.setLastClickTime

class PrivacyDialog : BaseDialogFragment<DialogPrivacyBinding>() {

    /**
     * Both callbacks are optional and run with the dialog as receiver; set them before the user
     * can tap.
     */
    var onConfirm: (PrivacyDialog.() -> Unit)? = null
    var onCancel: (PrivacyDialog.() -> Unit)? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogPrivacyBinding
        get() = DialogPrivacyBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the navigation bar while the dialog is shown.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init()
        binding.tvConfirm.setOnClickListener(ConfirmClickListener(binding.tvConfirm, this))
        binding.tvCancel.setOnClickListener(CancelClickListener(binding.tvCancel, this))
        // A transparent highlight stops a tapped link from being painted with the default
        // selection colour.
        binding.tvPrivacyContent.highlightColor = getColor(android.R.color.transparent)
        binding.tvPrivacyContent.text = SpannedString(
            SpannableStringBuilder().apply {
                append(getString(R.string.privacy_content_1, getString(R.string.app_name)))
                // start marks where the link phrase begins, so the span covers exactly the phrase
                // appended next: with 40 characters of lead text and a 4-character phrase, the
                // span runs from 40 to 44.
                var start = length
                append(getString3(R.string.privacy_dialog_user_agreement))
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // A tap while the fragment has no context is ignored.
                        context?.let {
                            // The page address is the hint value of the ShareNavigator service
                            // built by ServiceCreator, and the page title is the user-agreement
                            // string.
                            WebViewActivity.open(
                                it,
                                ServiceCreator(ShareNavigator::class.java).create()
                                    .hint,
                                getString3(R.string.user_agreement),
                                ""
                            )
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Drops the default link underline and paints the link in color_01B194
                        // instead.
                        ds.isUnderlineText = false
                        ds.color = getColor(R.color.color_01B194)
                    }
                }, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                append(getString3(R.string.and))
                // The start offset is moved past the joining word so that the word is not part of
                // the policy link.
                start = length
                append(getString3(R.string.privacy_dialog_privacy_policy))
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        context?.let {
                            // Opens the policy page from the service's subtitleText value, with
                            // the privacy-policy string as its title.
                            WebViewActivity.open(
                                it,
                                ServiceCreator(ShareNavigator::class.java).create()
                                    .subtitleText,
                                getString3(R.string.privacy_policy),
                                ""
                            )
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                        ds.color = getColor(R.color.color_01B194)
                    }
                }, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append(getString3(R.string.privacy_content_2))
            }
        )

        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        binding.tvPrivacyContent.movementMethod = LinkMovementMethod.getInstance()
        // Shows the permission tips with the app name filled in.
        binding.tvRejectPermissionTips.text =
            getString(R.string.privacy_permission_tips, getString(R.string.app_name))
    }

    /**
     * Handles the confirm tap. The agreement is saved first, so onConfirm already sees
     * privacyAgreed as true.
     */
    class ConfirmClickListener(
        private val view: TextView,
        private val dialog: PrivacyDialog
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(view) > 300 || view is Checkable) {
                setLastClickTime(view, currentTimeMillis)
                CameraPrefs.privacyAgreed = true
                dialog.onConfirm?.invoke(dialog)
                // Dismissal comes after the callback, so the callback runs while the dialog is
                // still shown.
                dialog.dismiss()
            }
        }
    }

    /**
     * Handles the cancel tap by running onCancel and then dismissing the dialog.
     */
    class CancelClickListener(
        private val view: RadiusTextView,
        private val dialog: PrivacyDialog
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime(view) > 300 || view is Checkable) {
                setLastClickTime(view, currentTimeMillis)
                // Cancelling leaves privacyAgreed untouched.
                dialog.onCancel?.invoke(dialog)
                dialog.dismiss()
            }
        }
    }
}
