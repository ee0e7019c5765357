/*
 * Shows ConfirmDialog with default buttons in a themed host. The left button must close it without
 * running rightClickAction; the right button must run the action once and remove the dialog. The
 * same instance is shown twice, so it must be reusable after dismissal.
 */
package dialog

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tjdgyh.camera.pangu.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ConfirmDialogTest {

    /**
     * Sets the app theme before super.onCreate so the dialog's layout resolves its theme
     * attributes when inflated.
     */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun rightButtonRunsItsActionAndCloses() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        var runs = 0
        val dialog = ConfirmDialog.newInstanceWithDefaultButtons("注销账号", "确定注销吗？")
        dialog.rightClickAction = { runs++ }
        dialog.show(activity.supportFragmentManager, "confirm")
        // Runs the pending fragment transaction so binding exists before it is read.
        ShadowLooper.idleMainLooper()

        assertEquals("确定", dialog.binding.tvRight.text.toString())
        dialog.binding.tvLeft.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(0, runs)

        // Shown again with the same tag after the left button closed it.
        dialog.show(activity.supportFragmentManager, "confirm")
        ShadowLooper.idleMainLooper()
        dialog.binding.tvRight.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, runs)
        assertFalse(dialog.isAdded)
    }
}
