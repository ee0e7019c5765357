/*
 * Shows a single web page. onCreate fills the title and loads the address from the extras that
 * open puts into the intent. Back steps through the page's history before the screen closes.
 * launch forwards to open unchanged.
 */
package com.syderia.common.ui.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.ui.BaseActivity
import app.webview.WebPageClient
import com.syderia.common.ui.webview.databinding.ActivityWebViewBinding

/**
 * Shows one web page (an address and its title): the privacy policy, the user agreement, the ICP
 * record lookup.
 */
class WebViewActivity : BaseActivity() {

    val binding by lazy { ActivityWebViewBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.tvTitle.text = intent.getStringExtra(KEY_TITLE)
        binding.ivBack.setOnClickListener { finish() }
        binding.webView.webViewClient = WebPageClient(this)
        // A missing url extra is passed to loadUrl as an empty string.
        binding.webView.loadUrl(intent.getStringExtra(KEY_URL).orEmpty())
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back returns to the previous page while the WebView has one. The screen closes only when
        // there is no earlier page.
        if (binding.webView.canGoBack()) binding.webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        // The WebView is destroyed before the base class runs its own teardown.
        binding.webView.destroy()
        super.onDestroy()
    }

    companion object WebViewLauncher {
        const val KEY_URL = "url"
        const val KEY_TITLE = "title"
        /**
         * open writes KEY_FROM, but this class never reads it.
         */
        const val KEY_FROM = "from"

        /** [from] names the opening screen (e.g. "member_renew"). */
        fun open(context: Context, url: String, title: String, from: String = "") {
            val intent = Intent(context, WebViewActivity::class.java)
                .putExtra(KEY_URL, url)
                .putExtra(KEY_TITLE, title)
                .putExtra(KEY_FROM, from)
            // A context that is not an Activity, such as the application, has no task to start
            // into. Starting an activity from it without NEW_TASK throws, so the flag is added.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun launch(context: Context, url: String, title: String, from: String = "") = open(context, url, title, from)
    }
}
