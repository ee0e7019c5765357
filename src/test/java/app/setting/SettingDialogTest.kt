package app.setting

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.setting.dialog.SettingDialog
import com.syderia.cam.ui.setting.CameraSettingActivity
import com.syderia.setting.ui.about.AboutUsActivity
import com.syderia.setting.ui.feedback.UserFeedbackActivity
import dialog.ConfirmDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.main.viewmodel.MainViewModel

/** The settings sheet: opened by the photo tab's settings action, each row starts its screen. */
@RunWith(RobolectricTestRunner::class)
class SettingDialogTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openSheet(): Pair<AppCompatActivity, SettingDialog> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // What the photo tab's settings button calls (PhotoFragment: photoViewModel.openSetting).
        ViewModelProvider(activity)[MainViewModel::class.java].openSetting(activity)
        idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<SettingDialog>().single()
        assertTrue(sheet.dialog!!.isShowing)
        return activity to sheet
    }

    private fun started(activity: AppCompatActivity): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun rowsStartTheirScreens() {
        val (activity, sheet) = openSheet()
        sheet.binding.itemAboutUs.performClick()
        assertEquals(AboutUsActivity::class.java.name, started(activity).component?.className)
        sheet.binding.itemUserFeedback.performClick()
        assertEquals(UserFeedbackActivity::class.java.name, started(activity).component?.className)
        sheet.binding.itemSetting.performClick()
        val camera = started(activity)
        assertEquals(CameraSettingActivity::class.java.name, camera.component?.className)
        assertEquals(false, camera.getBooleanExtra("param:is_puzzle_mode", true))
    }

    @Test
    fun puzzleTabsSheetOpensCameraSettingsInPuzzleMode() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // As the puzzle tab shows it (ClickDispatcher case 2).
        SettingDialog().apply { arguments = android.os.Bundle().apply { putBoolean("param:is_puzzle_mode", true) } }
            .show(activity.supportFragmentManager, "puzzle")
        idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<SettingDialog>().single()
        sheet.binding.itemSetting.performClick()
        assertTrue(started(activity).getBooleanExtra("param:is_puzzle_mode", false))
    }

    @Test
    fun contactRowOffersTheMailAndSendOpensTheMailApp() {
        val (activity, sheet) = openSheet()
        sheet.binding.itemContractService.performClick()
        idle()
        val confirm = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
        confirm.rightClickAction!!.invoke()
        val mail = started(activity)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data?.scheme)
    }

    @Test
    fun logoffAsksFirst() {
        val (_, sheet) = openSheet()
        sheet.binding.itemLogoff.performClick()
        idle()
        val confirm = sheet.childFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
        // Confirming logs off (ShareNavigator.onClose): the member data is cleared.
        val member = com.tencent.mmkv.MMKV.mmkvWithID("member_pref")
        member.encode("user_id", "42")
        confirm.rightClickAction!!.invoke()
        assertEquals("", member.decodeString("user_id", ""))
    }
}
