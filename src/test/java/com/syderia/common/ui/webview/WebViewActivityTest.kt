/*
 * Checks that WebViewActivity.open starts the web screen with the given title. It also checks that
 * the screen loads the URL from the ShareNavigator service, a bundled asset page whose own HTML
 * title matches.
 */
package com.syderia.common.ui.webview

import app.actions.ShareNavigator
import app.service.ServiceCreator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @Test
    fun opensThePrivacyPageWithItsTitle() {
        val app = RuntimeEnvironment.getApplication()
        // The URL is the ShareNavigator service's subtitleText; the assertions below expect it to
        // point at the privacy page under the asset root.
        val url = ServiceCreator(ShareNavigator::class.java).create().subtitleText

        WebViewActivity.open(app, url, "隐私政策")
        // open starts the activity rather than returning it, so the intent is taken from the
        // application's shadow and used to build the screen.
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()

        assertEquals("隐私政策", activity.binding.tvTitle.text.toString())
        assertEquals("file:///android_asset/privacy.html", shadowOf(activity.binding.webView).lastLoadedUrl)
        // Stripping the asset prefix turns the URL into a path that AssetManager.open accepts, so
        // the page is read straight from the packaged assets.
        val page = app.assets.open(url.removePrefix("file:///android_asset/")).bufferedReader().readText()
        assertTrue(page.contains("<title>隐私政策</title>"))
    }
}
