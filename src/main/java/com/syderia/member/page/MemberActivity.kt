/*
 * Shows the membership purchase page, reports a "show" event on entry, and connects its views and
 * observers to a `MemberViewModel` kept in `ViewModelStoreHolder`. That store is cleared in
 * `onDestroy`, so view model state lasts only as long as this page. The VIP detail request is made
 * in `onCreate`, and the results come back through the observers registered right after it. When
 * `page_from` is "start", the back icon is hidden and a three-second countdown animator runs; on
 * any other value the countdown is skipped.
 */
package com.syderia.member.page

import app.watermark.banner.ImageBannerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import app.base.ui.BaseActivity
import com.didi.drouter.annotation.Router
import com.tjdgyh.camera.pangu.R
import app.config.ScreenSnapshotConfig
import databinding.ActivityMemberBinding
import dialog.LoadingDialog
import app.member.MemberConfigHolder
import app.member.MemberPrefs
import app.member.MemberViewModel
import member.StatusObserver
import app.member.ViewModelStoreHolder
import statusbar.setStatusBar
import memberpage.CloseRevealListener
import memberpage.CountDownShowListener
import memberpage.CountDownUpdateListener
import memberpage.DismissIconClickListener
import memberpage.ExitIconClickListener
import ui.LoadingDialogObserver
import memberpage.LoadingDialogToggle
import ui.NetErrorObserver
import memberpage.NetErrorToastFunction
import memberpage.OnBackPressedHandler
import memberpage.OnSkuSelectedFunction
import memberpage.OpenDialogClickListener
import memberpage.PurchaseClickListener
import memberpage.ShowStatusUiFunction
import ui.SkuSelectedObserver
import util.log.Logger

/**
 * desc   : 会员
 */

@Router(path = "/activity/member")
class MemberActivity : BaseActivity() {

    companion object {
        const val RESERVED_INDEX = 0
    }

    val binding by lazy { ActivityMemberBinding.inflate(layoutInflater) }
    /**
     * The view model comes from the shared holder rather than the activity's own store, so it is
     * cleared in `onDestroy` and not by the usual activity lifecycle.
     */
    val viewModel by lazy {
        ViewModelProvider(ViewModelStoreHolder)[MemberViewModel::class.java]
    }
    /**
     * Defaults to "un_know" when the extra is missing. It is sent as "from" in the show report and
     * decides whether the countdown runs.
     */
    val pageFrom by lazy {
        intent.getStringExtra("page_from") ?: "un_know"
    }

    val reportFuncSuffix by lazy {
        intent.getStringExtra("report_func_suffix") ?: "un_know"
    }

    val trailSub by lazy {
        intent?.getBooleanExtra("is_trail_subscription", false) ?: false
    }
    /**
     * The default applies when the extra is absent. Either way, `finish` sends this code back in
     * the result.
     */
    val requestCode by lazy {
        intent?.getIntExtra("request_code", 800001) ?: 800001
    }

    var helper: LoadingDialog? = null

    val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    val bannerAdapter by lazy {
        ImageBannerAdapter(
            listOf(
                R.drawable.ic_member_banner_1,
                R.drawable.ic_member_banner_2,
                R.drawable.ic_member_banner_3,
                R.drawable.ic_member_banner_4
            )
        )
    }

    /**
     * Every way of closing the page returns `RESULT_OK` with `result_param_key` set to true, plus
     * the request code the caller passed in.
     */
    override fun finish() {
        val data = Intent().apply {
            putExtra("result_param_key", true)
            putExtra("result_param_code", requestCode)
        }
        setResult(RESULT_OK, data)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBar(true, false)
        // `FLAG_SECURE` keeps the window out of screenshots and screen recordings while this
        // config flag is on.
        if (ScreenSnapshotConfig.isEnableScreenSnapshot) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        val memberConfigBean = MemberConfigHolder.config
        // The IBU user flag is reported only once
        if (!MemberPrefs.reportUserIbu && memberConfigBean?.isIbu?.invoke() == true) {
            // The flag is saved before the report is sent, so a later open of this page skips the
            // report even if this call fails.
            MemberPrefs.reportUserIbu = true
            val param = emptyMap<String, String>()
            memberConfigBean.onReport?.invoke("is_ibu_user", param)
            Logger.dTag("MemberFunReportHelper") { "key:is_ibu_user, value:$param" }
        }
        Logger.dTag("MemberActivity") { "reportFuncSuffix:$reportFuncSuffix" }
        onBackPressedDispatcher.addCallback(onBackPressed = OnBackPressedHandler(this))
        // Example: with `pageFrom` "home", the "d_y" event is sent with {value=show, from=home}.
        val baseParam = mapOf("from" to pageFrom)
        val param = hashMapOf("value" to "show")
        if (baseParam.isNotEmpty()) {
            param.putAll(baseParam)
        }
        memberConfigBean?.onReport?.invoke("d_y", param)
        Logger.dTag("MemberFunReportHelper") { "key:d_y, value:$param" }

        if (TextUtils.equals(pageFrom, "start")) {
            binding.ivBacks.visibility = View.INVISIBLE
            // This first access to the lazy animator builds it and starts the 3-to-0 countdown.
            animator.start()
        } else {
            skipAnimation = true
        }
        binding.banner
            .setIndicator(binding.circleIndicator, false)
            .setAdapter(bannerAdapter)
            .setIndicatorSelectedColor(app.common.util.getColor(R.color.white))
            .setIndicatorNormalColor(app.common.util.getColor(R.color.white_20))
            .start()

        binding.ivClose.setOnClickListener(ExitIconClickListener(binding.ivClose, this))
        binding.ivBacks.setOnClickListener(DismissIconClickListener(binding.ivBacks, this))
        binding.tvReBuy.setOnClickListener(OpenDialogClickListener(binding.tvReBuy,this))
        binding.layoutMemberError.tvRetry.setOnClickListener(
            PurchaseClickListener(
                binding.layoutMemberError.tvRetry,
                this
            )
        )

        // The request is made before the observers are attached. `LiveData` passes its latest
        // value to a new active observer, so an early result is still delivered.
        viewModel.getVipDetail()
        viewModel.detailData.observe(this, NetErrorObserver(NetErrorToastFunction(this)))
        viewModel.accountData.observe(this, LoadingDialogObserver(LoadingDialogToggle(this)))
        viewModel.getVipDetailLiveData().observe(
            this, StatusObserver(
                1, ShowStatusUiFunction(this)
            )
        )
        viewModel.codeData.observe(
            this, SkuSelectedObserver(
                OnSkuSelectedFunction(this)
            )
        )
    }

    var skipAnimation = false
    val animator by lazy {
        // The value counts down from 3 to 0 over 3000 ms, about one step per second.
        ValueAnimator.ofInt(3, 0).apply {
            duration = 3000
            addListener(CloseRevealListener(this@MemberActivity))
            addListener(CountDownShowListener(this@MemberActivity))
            addUpdateListener(CountDownUpdateListener(this@MemberActivity))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // If the countdown never ran, this access creates the lazy animator just to cancel it.
        animator.cancel()
        // Passing null removes every pending callback and message on this handler, so none of them
        // runs after the page is gone.
        mainHandler.removeCallbacksAndMessages(null)
        // Clearing the shared store clears the view models in it, so the next time the page opens
        // it gets a fresh `MemberViewModel`.
        ViewModelStoreHolder.sharedStore.clear()
    }

    override fun onResume() {
        super.onResume()
        // `LiveData.value` may only be set on the main thread. Any other thread has to use
        // `postValue`, which delivers the value later on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            viewModel.accountData.value = false
        } else {
            viewModel.accountData.postValue(false)
        }
    }
}
