/*
 * Checks that taps on the settings screens land in CameraPrefs and are seen by a freshly built
 * CameraSettingViewModel. This covers both the photo mode and the puzzle mode, which is chosen by
 * the param:is_puzzle_mode extra. Each check builds a screen, taps a row or option and idles the
 * main looper. It then reads the view model's state and the selected state of the tapped view.
 */
package com.syderia.cam.ui.setting

import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.CameraPrefs
import app.camera.settings.CameraSettingViewModel

/** Camera settings: what the screens set is kept and read back by the cameras' view model. */
@RunWith(RobolectricTestRunner::class)
class CameraSettingTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds a new view model per call and runs loadSettings before the state is read, so the
     * value reflects what the prefs hold at that moment.
     */
    private fun camera(puzzle: Boolean) = CameraSettingViewModel(puzzle).apply { loadSettings() }.state.value

    @Test
    fun gridToggleIsKeptForThePhotoCameraAndPressForThePuzzleCamera() {
        val photo = Robolectric.buildActivity(CameraSettingActivity::class.java).setup().get()
        photo.mBinding.gridLineToggle.performClick()
        idle()
        // The photo screen's grid toggle is stored in gridEnabledOld.
        assertTrue(CameraPrefs.gridEnabledOld)
        assertTrue(camera(false).showGridLine)
        assertTrue(photo.mBinding.gridLineToggle.isSelected)

        val intent = Intent(RuntimeEnvironment.getApplication(), CameraSettingActivity::class.java)
            .putExtra("param:is_puzzle_mode", true)
        val puzzle = Robolectric.buildActivity(CameraSettingActivity::class.java, intent).setup().get()
        puzzle.mBinding.touchTakePhoto.performClick()
        idle()
        // The two modes keep separate values: after the puzzle tap, the puzzle camera reads true
        // while the photo camera still reads false.
        assertTrue(camera(true).cameraPressToTakePhoto)
        assertEquals(false, camera(false).cameraPressToTakePhoto)
    }

    @Test
    fun ratioOneToOneIsMarkedAndReadByTheCamera() {
        val activity = Robolectric.buildActivity(PhotoRatioSettingActivity::class.java).setup().get()
        activity.mBinding.ratio1x1.performClick()
        idle()
        // The 1:1 option maps to ratioType 0, and it is marked selected while the 3:4 option is
        // not.
        assertEquals(0, camera(false).ratioType)
        assertTrue(activity.mBinding.ratio1x1.isSelected)
        assertEquals(false, activity.mBinding.ratio3x4.isSelected)
    }

    @Test
    fun delayFiveSecondsIsMarkedAndReadByTheCamera() {
        val activity = Robolectric.buildActivity(DelayTakePhotoSettingActivity::class.java).setup().get()
        activity.mBinding.delayOption5.performClick()
        idle()
        // The 5 s option maps to delayTimeType 1.
        assertEquals(1, camera(false).delayTimeType)
        assertTrue(activity.mBinding.delayOption5.isSelected)

        // The settings screen shows it on return.
        val settings = Robolectric.buildActivity(CameraSettingActivity::class.java).setup().get()
        idle()
        // A newly built settings screen reads the stored type back and labels it 5s.
        assertEquals("5s", settings.mBinding.tvDelayTime.text.toString())
    }

    @Test
    fun rowsOpenTheRatioAndDelayScreensInTheSameMode() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CameraSettingActivity::class.java)
            .putExtra("param:is_puzzle_mode", true)
        val activity = Robolectric.buildActivity(CameraSettingActivity::class.java, intent).setup().get()
        activity.mBinding.photoRatioLayout.performClick()
        val ratio = shadowOf(activity).nextStartedActivity
        assertEquals(PhotoRatioSettingActivity::class.java.name, ratio.component?.className)
        // The puzzle-mode extra is passed on to the ratio screen; for the delay screen only the
        // target class is checked.
        assertTrue(ratio.getBooleanExtra("param:is_puzzle_mode", false))
        activity.mBinding.delayTakePhotoLayout.performClick()
        assertEquals(DelayTakePhotoSettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
