/*
 * Runs the splash screen's consent flow. On the first launch PrivacyDialog shows, and agreeing
 * stores CameraPrefs.privacyAgreed and starts the main screen and the guide. A second launch in
 * the same test sees the stored consent and starts only the main screen. Refusing finishes the
 * splash without starting anything.
 */
package com.syderia.cam.ui.splash

import android.os.Looper
import com.syderia.cam.ui.guide.GuideActivity
import com.syderia.cam.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.CameraPrefs
import privacy.dialog.PrivacyDialog
import java.time.Duration

@Config(qualifiers = "w360dp-h640dp-xhdpi")
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private fun launch(): SplashActivity {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Idling runs the work the activity posted while starting, so the dialog check that
        // follows sees its result.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun privacyDialog(activity: SplashActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<PrivacyDialog>().singleOrNull()

    @Test
    fun consentIsRememberedAndTheGuideShowsOnce() {
        val first = launch()
        val dialog = privacyDialog(first)!!
        assertTrue(dialog.dialog!!.isShowing)

        dialog.binding.tvConfirm.performClick()
        // One second of looper time passes so that work delayed by up to a second after the tap
        // has run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(CameraPrefs.privacyAgreed)
        // The most recent start comes back first: the guide, started last, on top of the main screen.
        assertEquals(GuideActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        assertEquals(MainActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        assertTrue(first.isFinishing)

        // CameraPrefs keeps its values between the two launches inside this test, which is what
        // the second half checks.
        val second = launch()
        assertNull("no privacy dialog once agreed", privacyDialog(second))
        assertEquals(MainActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)
        assertNull("the guide only the first time", shadowOf(second).nextStartedActivity)
    }

    @Test
    fun refusingConsentLeaves() {
        val activity = launch()
        privacyDialog(activity)!!.binding.tvCancel.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertFalse(CameraPrefs.privacyAgreed)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
