/*
 * Drives the main screen under Robolectric. Each test launches it with the camera question already
 * marked as asked, then taps tabs or sends back presses. It then checks what the fragment
 * container holds or whether the activity is finishing. Every tap is followed by idling the main
 * looper, because fragment transactions and posted work only run when the looper drains.
 */
package com.syderia.cam.ui.main

import android.os.Looper
import androidx.fragment.app.Fragment
import app.photo.PhotoFragment
import app.puzzle.PuzzleFragment
import app.video.bind.VideoRecordFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import prefs.CameraPrefs
import java.time.Duration

@Config(qualifiers = "w360dp-h640dp-xhdpi")
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * cameraAsked is set before the build because setup() runs onCreate through onResume in one
     * go; idling afterwards runs anything those callbacks posted.
     */
    private fun launch(): MainActivity {
        CameraPrefs.cameraAsked = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Throws a null-pointer error instead of returning null when the container holds no fragment.
     */
    private fun MainActivity.shown(): Fragment =
        supportFragmentManager.findFragmentById(binding.fragmentContainer.id)!!

    @Test
    fun eachTabShowsItsFragment() {
        val activity = launch()
        assertTrue("the photo tab first", activity.shown() is PhotoFragment)

        activity.binding.tabPuzzle.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.shown() is PuzzleFragment)

        activity.binding.tabVideo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.shown() is VideoRecordFragment)

        activity.binding.tabPhoto.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.shown() is PhotoFragment)
        // After the puzzle and video tabs, returning to the photo tab leaves the view model's
        // fragment state at tab index 1.
        assertEquals(1, activity.viewModel.fragmentState.value.tabIndex)
    }

    @Test
    fun backTwiceWithinTwoSecondsLeaves() {
        val activity = launch()
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // Only 500 ms of looper time pass before the second press, inside the two-second window
        // the test name sets. The toast text is matched exactly, so a changed string breaks the
        // first assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
