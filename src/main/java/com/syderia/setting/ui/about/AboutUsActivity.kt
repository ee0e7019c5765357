/*
 * Shows the about screen. A lazily built binding supplies the views, and onCreate must run first
 * because it sets that binding's root as content, fills the version label and wires the clicks.
 * The privacy, user agreement and case number entries each open a WebViewActivity, guarded by a
 * 300 ms click throttle. Taps on the app icon update tapCount and lastTapTime. Their resets go to
 * a main-thread Handler that onDestroy clears.
 */
package com.syderia.setting.ui.about

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import app.base.ui.BaseActivity
import databinding.AboutUsBinding
import app.actions.ShareNavigator
import app.service.ServiceCreator
import statusbar.setStatusBar
import app.common.util.getFormattedString
import app.common.util.lastClickTime

import com.didi.drouter.annotation.Router
import com.google.android.material.imageview.ShapeableImageView
import com.tjdgyh.camera.pangu.R
import com.syderia.common.ui.webview.WebViewActivity
import com.syderia.common.widget.HeadBar
import com.syderia.setting.widget.SettingFuncItemView

/**
 * 关于我们页面，展示应用版本与隐私协议入口。
 */
@Router(path = "/activity/about/us")
class AboutUsActivity : BaseActivity() {

    // 逐个查找布局中的必需控件，缺少任何一个时抛出异常
    private val binding: AboutUsBinding by lazy<AboutUsBinding> {
        val view = layoutInflater.inflate(R.layout.activity_about_us, null, false)
        // The binding is built on first access in onCreate. Before each lookup, id is set to that
        // view's ID, so a failed check reports the first missing view in this fixed order.
        var id = R.id.container_privacy
        val containerPrivacy = ViewBindings.findChildViewById<SettingFuncItemView>(view, R.id.container_privacy)
        if (containerPrivacy != null) {
            id = R.id.container_user_agreement
            val containerUserAgreement =
                ViewBindings.findChildViewById<SettingFuncItemView>(view, R.id.container_user_agreement)
            if (containerUserAgreement != null) {
                id = R.id.iv_app
                val ivApp = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.iv_app)
                if (ivApp != null) {
                    id = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<HeadBar>(view, R.id.toolbar)
                    if (toolbar != null) {
                        id = R.id.tv_case_number
                        val tvCaseNumber = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_case_number)
                        if (tvCaseNumber != null) {
                            id = R.id.tv_version
                            val tvVersion = ViewBindings.findChildViewById<TextView>(view, R.id.tv_version)
                            if (tvVersion != null) {
                                // The root is cast to ConstraintLayout, so the top element of
                                // activity_about_us must be one.
                                return@lazy AboutUsBinding(
                                    view as ConstraintLayout,
                                    containerPrivacy,
                                    containerUserAgreement,
                                    ivApp,
                                    toolbar,
                                    tvCaseNumber,
                                    tvVersion
                                )
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
    /**
     * Only the icon listener and resetClickState change these two fields. A lastTapTime of 0 means
     * no tap sequence is running.
     */
    var tapCount = 0
    var lastTapTime = 0L
    /**
     * NONE skips locking, since only the click listener and onDestroy touch the handler, and both
     * run on the main thread.
     */
    private val handler by lazy(LazyThreadSafetyMode.NONE, MainHandlerProvider)
    /**
     * This value in milliseconds is both the allowed gap between icon taps and the delay of each
     * queued reset.
     */
    val clickInterval = 500L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBar(true, false)
        binding.toolbar.onLeftClick = {
            finish()
        }
        // This one service instance supplies the texts read below, and the listeners keep using it
        // after onCreate returns.
        val settingService = ServiceCreator(ShareNavigator::class.java).create()
        settingService.provideIdentifier
        binding.tvVersion.text = getFormattedString(R.string.about_us_version_name, "1.0.3")
        val containerPrivacy: View = binding.containerPrivacy
        containerPrivacy.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A click counts only if more than 300 ms have passed since the last accepted one, or
            // if the view is Checkable. With the last accepted click at 1000, a click at 1300 is
            // dropped, and one at 1301 opens the page. The time is stored only on acceptance, so
            // dropped clicks don't extend the wait.
            if (currentTimeMillis - containerPrivacy.lastClickTime > 300L || containerPrivacy is Checkable) {
                containerPrivacy.lastClickTime = currentTimeMillis
                WebViewActivity.WebViewLauncher.open(
                    this,
                    settingService.subtitleText,
                    resources.getString(R.string.privacy_policy),
                    ""
                )
            }
        }
        val containerUserAgreement: View = binding.containerUserAgreement
        containerUserAgreement.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Same 300 ms rule as the privacy entry, checked against this view's own
            // lastClickTime.
            if (currentTimeMillis - containerUserAgreement.lastClickTime > 300L || containerUserAgreement is Checkable) {
                containerUserAgreement.lastClickTime = currentTimeMillis
                WebViewActivity.WebViewLauncher.open(
                    this,
                    settingService.hint,
                    resources.getString(R.string.user_agreement),
                    ""
                )
            }
        }
        // isEmpty is true for both null and "". In that case the case number view keeps its layout
        // text and gets no listener.
        if (!TextUtils.isEmpty(settingService.titleText)) {
            binding.tvCaseNumber.text = getString(R.string.case_number, settingService.titleText)
            val tvCaseNumber: View = binding.tvCaseNumber
            tvCaseNumber.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - tvCaseNumber.lastClickTime > 300L || tvCaseNumber is Checkable) {
                    tvCaseNumber.lastClickTime = currentTimeMillis
                    settingService.caseNumberUrl
                    WebViewActivity.WebViewLauncher.open(
                        this,
                        "https://beian.miit.gov.cn/",
                        resources.getString(R.string.case_number_title),
                        ""
                    )
                }
            }
        }
        // 间隔内的连续点击会被计数，超时后重置
        binding.ivApp.setOnClickListener {
            // With a 500 ms window: a first tap at 1000 sets lastTapTime with tapCount 1. A tap at
            // 1300 falls inside the window, so lastTapTime becomes 1300 and a reset is queued for
            // about 1800. If that reset runs first, the next tap starts over. A second tap more
            // than 500 ms after the first resets at once, which zeroes tapCount right after the
            // increment.
            tapCount++
            if (lastTapTime == 0L) {
                lastTapTime = System.currentTimeMillis()
            } else {
                val now = System.currentTimeMillis()
                if (now - lastTapTime > clickInterval) {
                    resetClickState()
                } else {
                    lastTapTime = now
                    handler.postDelayed({
                        resetClickState()
                    }, clickInterval)
                }
            }
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // The null argument removes every pending callback, so a queued reset never runs after
        // destruction.
        handler.removeCallbacksAndMessages(null)
    }

    private fun resetClickState() {
        tapCount = 0
        lastTapTime = 0L
    }

    companion object
}
