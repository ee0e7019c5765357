/*
 * Opens the bottom watermark settings screen, picks the third style, flips the anti-fake switch
 * and enters two lines of text. After confirming, it checks that WatermarkPrefs.bottomWmInfo holds
 * those values and that the screen is finishing.
 */
package app.setting

import app.watermark.prefs.WatermarkPrefs
import com.syderia.cam.ui.setting.BottomWatermarkSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BottomWatermarkSettingTest {

    @Test
    fun confirmWritesTheBandToWatermarkPrefs() {
        // Read first, so the switch is checked against whatever value the prefs held before the
        // click.
        val before = WatermarkPrefs.bottomWmInfo
        val activity = Robolectric.buildActivity(BottomWatermarkSettingActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        activity.binding.llWatermark3.performClick()
        activity.binding.ivSwitchAntiFake.performClick()
        activity.binding.etInput1.setText("张三 施工")
        activity.binding.etInput2.setText("一号楼")
        activity.binding.tvConfirm.performClick()
        // Runs any work the confirm click posted before the prefs are read.
        ShadowLooper.idleMainLooper()

        val saved = WatermarkPrefs.bottomWmInfo
        assertEquals(3, saved.type)
        // One click flips the stored flag.
        assertEquals(!before.isShowSecurity, saved.isShowSecurity)
        assertEquals("张三 施工", saved.content1)
        assertEquals("一号楼", saved.content2)
        assertTrue(activity.isFinishing)
    }
}
