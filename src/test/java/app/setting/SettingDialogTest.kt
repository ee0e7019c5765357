/*
 * Each settings sheet test builds a bare AppCompatActivity and opens the sheet through a tab's
 * settings icon. The tests then click rows and read the intents started, in order, from the shadow
 * activity. The photo tab's sheet sits in the activity's fragment manager, and the puzzle tab's in
 * the tab's child manager. The contact and logoff rows each go through a ConfirmDialog whose right
 * action is invoked directly.
 */
package app.setting

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.photo.PhotoFragment
import app.puzzle.PuzzleFragment
import app.setting.dialog.SettingDialog
import com.tjdgyh.camera.pangu.R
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

/** The settings sheet: opened by the photo tab's settings action, each row starts its screen. */
@RunWith(RobolectricTestRunner::class)
class SettingDialogTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openSheet(): Pair<AppCompatActivity, SettingDialog> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The photo tab's settings button.
        val photoTab = PhotoFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, photoTab).commitNow()
        // The settings icon sits inside the cameraTop layout, so it is looked up by id there.
        photoTab.binding.cameraTop.findViewById<android.view.View>(R.id.iv_setting).performClick()
        idle()
        // single() fails if the click did not add exactly one sheet.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<SettingDialog>().single()
        assertTrue(sheet.dialog!!.isShowing)
        return activity to sheet
    }

    /**
     * Each call removes the next started intent, so consecutive calls read starts in the order
     * they happened.
     */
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
        // With a default of true, false comes back only if the extra is present and false.
        assertEquals(false, camera.getBooleanExtra("param:is_puzzle_mode", true))
    }

    @Test
    fun puzzleTabsSheetOpensCameraSettingsInPuzzleMode() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The puzzle tab's settings button (ClickDispatcher case 2).
        val puzzleTab = PuzzleFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, puzzleTab).commitNow()
        puzzleTab.mBinding.cameraTop.findViewById<android.view.View>(R.id.iv_setting).performClick()
        idle()
        // This sheet is looked up in the tab's own child manager, not the activity's.
        val sheet = puzzleTab.childFragmentManager.fragments.filterIsInstance<SettingDialog>().single()
        sheet.binding.itemSetting.performClick()
        // With a default of false, true means the extra was set to true.
        assertTrue(started(activity).getBooleanExtra("param:is_puzzle_mode", false))
    }

    @Test
    fun contactRowOffersTheMailAndSendOpensTheMailApp() {
        val (activity, sheet) = openSheet()
        sheet.binding.itemContractService.performClick()
        idle()
        // The contact confirm lands in the activity's manager.
        val confirm = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
        // Calls the confirm's right-button action without clicking through the dialog's view.
        confirm.rightClickAction!!.invoke()
        val mail = started(activity)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data?.scheme)
    }

    @Test
    fun sendWithoutAMailAppDoesNotCrash() {
        val (activity, sheet) = openSheet()
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, as
        // on a device with no mail app.
        shadowOf(activity.application).checkActivities(true)
        sheet.binding.itemContractService.performClick()
        idle()
        // The test has no assertion; it passes as long as this call does not throw.
        activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single().rightClickAction!!.invoke()
    }

    @Test
    fun logoffAsksFirst() {
        val (_, sheet) = openSheet()
        sheet.binding.itemLogoff.performClick()
        idle()
        // The logoff confirm sits in the sheet's child manager.
        val confirm = sheet.childFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
        // Confirming logs off (ShareNavigator.onClose): the member data is cleared.
        val member = com.tencent.mmkv.MMKV.mmkvWithID("member_pref")
        // A member value is seeded after the confirm appears and before it is accepted.
        member.encode("user_id", "42")
        confirm.rightClickAction!!.invoke()
        // Reading back the "" default means the key is no longer set to "42".
        assertEquals("", member.decodeString("user_id", ""))
    }
}
