/*
 * Web view client that hides the loading view once a page finishes and sends non-web links out of
 * the WebView.
 */
package app.webview

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import app.common.util.hide
import com.syderia.common.ui.webview.WebViewActivity

class WebPageClient(private val activity: WebViewActivity) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        activity.binding.loadingView.hide()
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // http and https links load in place. Any other scheme is offered to other apps, and true
        // is returned so the WebView never loads it.
        return if (url.startsWith("http://") || url.startsWith("https://")) {
            super.shouldOverrideUrlLoading(view, url)
        } else {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                activity.startActivity(intent)
            } catch (e: Exception) {

            }
            true
        }
    }
}
