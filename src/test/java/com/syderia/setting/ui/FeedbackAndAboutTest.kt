/*
 * Covers the feedback screen's three results for a submit tap: empty text, text equal to
 * feedbackContent, and new text. It also checks the about screen's version line and privacy link.
 * The feedback steps must keep this order, and each tap after the first waits out the submit
 * button's 300 ms guard on the real clock.
 */
package com.syderia.setting.ui

import android.os.Looper
import com.syderia.common.ui.webview.WebViewActivity
import com.syderia.setting.ui.about.AboutUsActivity
import com.syderia.setting.ui.feedback.UserFeedbackActivity
import com.tjdgyh.camera.pangu.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FeedbackAndAboutTest {

    @Test
    fun feedbackRefusesEmptyAndRepeatedTextAndClosesAfterSending() {
        val activity = Robolectric.buildActivity(UserFeedbackActivity::class.java).setup().get()
        val submit = activity.binding.tvSubmit
        submit.performClick()
        assertEquals(activity.getString(R.string.empty_feedback_tips), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // feedbackContent is set to the same text as the field, so the next tap counts as a
        // repeat.
        activity.feedbackContent = "拍照后水印不显示"
        activity.binding.etFeedbackContent.setText("拍照后水印不显示")
        Thread.sleep(310) // the submit button drops taps within 300 ms (wall clock)
        submit.performClick()
        assertEquals(activity.getString(R.string.feedback_repeat_tips), ShadowToast.getTextOfLatestToast())

        // This text differs from feedbackContent, so the tap is accepted.
        activity.binding.etFeedbackContent.setText("地址不准")
        Thread.sleep(310) // the submit button drops taps within 300 ms (wall clock)
        submit.performClick()
        assertEquals(activity.getString(R.string.feedback_success_tips), ShadowToast.getTextOfLatestToast())
        // isFinishing is checked only after advancing the main looper 300 ms, so the finish runs
        // as a delayed task after the success toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aboutShowsTheVersionAndOpensThePrivacyPage() {
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        // Only containment is checked, so text around the version number does not matter.
        assertTrue(activity.findViewById<android.widget.TextView>(R.id.tv_version).text.contains("1.0.3"))
        activity.findViewById<android.view.View>(R.id.container_privacy).performClick()
        // The click must start WebViewActivity; the about screen does not show the page itself.
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
    }
}
