/*
 * Exercises the member page as reached from the settings sheet. The sheet's open-VIP row must
 * start MemberActivity with page_from set to "setting"; the tests then wait for the SKU list and
 * try a purchase or a renewal. Pay.logger feeds the asked list so each test can see which billing
 * requests went out. It is installed only after the page is built and is cleared in tearDown. The
 * shared ViewModel store is emptied before each test so results from earlier tests do not leak in.
 */
package com.syderia.member.page

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.member.MemberPrefs
import app.member.MemberRenewalDialog
import androidx.appcompat.app.AppCompatActivity
import app.setting.dialog.SettingDialog
import com.tjdgyh.camera.pangu.R
import com.tools.pay.Pay
import app.member.ViewModelStoreHolder
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class MemberPageTest {

    /**
     * Holds messages sent to Pay.logger. JUnit makes a new instance per test, so the list starts
     * empty each time.
     */
    private val asked = mutableListOf<String>()

    @Before
    fun setUp() {
        ViewModelStoreHolder.sharedStore.clear()
    }

    @After
    fun tearDown() {
        Pay.logger = null
    }

    /** Opens the member page from the settings sheet's "open VIP" row and waits for the SKU list. */
    private fun openMemberPage(): MemberActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = SettingDialog()
        sheet.show(host.supportFragmentManager, "setting")
        // The dialog fragment's view exists only after the main looper runs the pending
        // transaction; requireView would throw before that.
        shadowOf(Looper.getMainLooper()).idle()
        sheet.requireView().findViewById<View>(R.id.tv_open_vip).performClick()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals("setting", intent.getStringExtra("page_from"))
        assertEquals(MemberActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(MemberActivity::class.java, intent).setup().get()
        // Installed after the page is created, so anything logged while the page was being built
        // is not recorded.
        Pay.logger = { asked += it }
        waitUntil { skuRows(activity).isNotEmpty() }
        return activity
    }

    private fun skuRows(activity: MemberActivity): List<View> {
        // Returns an empty list while the RecyclerView is absent, which keeps waitUntil polling
        // instead of throwing.
        val list = activity.findViewById<RecyclerView>(R.id.rv_vip) ?: return emptyList()
        // Returns only child views attached to the list, so these are the laid-out rows rather
        // than every adapter item.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Fails the test with "timed out" once 5 s of wall clock pass. Each round sleeps 10 ms and
     * then runs every due main-looper task.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun memberPageListsTheBillingSkus() {
        val activity = openMemberPage()
        val names = skuRows(activity).map { it.findViewById<TextView>(R.id.sku_name).text.toString() }
        assertEquals(Pay.skuListsByPage.getValue("page1").map { it.name }, names)
        assertEquals(View.VISIBLE, activity.binding.clPayGroup.visibility)
        assertEquals(View.GONE, activity.binding.layoutMemberError.root.visibility)
    }

    @Test
    fun purchaseThroughTheBillingAnswersUnpaidAndTheUserStaysUnpaid() {
        val activity = openMemberPage()
        // Index 1 is the second row. The expected log below names vip_year, so this test depends
        // on the row order of Pay.skuListsByPage["page1"] checked in the first test.
        skuRows(activity)[1].performClick()
        // resultData stays null until the purchase answers; the test waits for any value and then
        // checks that it is false.
        waitUntil { activity.viewModel.resultData.value != null }

        assertEquals(listOf("Pay: purchase vip_year failed: no payment service"), asked)
        assertEquals(false, activity.viewModel.resultData.value)
        assertEquals(View.VISIBLE, activity.binding.clNetErrorToast.visibility)
        // assertNotEquals(true) also passes when userFlow holds no user at all.
        assertNotEquals(true, Pay.userFlow.value?.vip)
        assertFalse(MemberPrefs.user.vip)
    }

    /**
     * Opens the renewal dialog from the re-buy button, fills in the given account and a fixed
     * password, clicks iv_user_select, and confirms. It then waits for a toast and for the
     * dialog's removal. The last matching dialog is taken in case earlier ones are still listed.
     */
    private fun renew(activity: MemberActivity, account: String) {
        activity.binding.tvReBuy.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<MemberRenewalDialog>().last()
        val view = dialog.requireView()
        view.findViewById<TextView>(R.id.tv_account).text = account
        view.findViewById<TextView>(R.id.tv_pwd).text = "123456"
        view.findViewById<View>(R.id.iv_user_select).performClick()
        view.findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // Both waits must pass, because a toast alone does not show that the dialog has closed.
        waitUntil { !dialog.isAdded }
    }

    @Test
    fun renewalRefusesAnEmptyAccountWithoutAskingTheBilling() {
        val activity = openMemberPage()
        renew(activity, "")
        assertEquals(activity.getString(R.string.renew_member_fail), ShadowToast.getTextOfLatestToast())
        // An empty list shows the empty account was turned away before any billing request.
        assertEquals(emptyList<String>(), asked)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun renewalOfAValidAccountReportsTheBillingsRefusal() {
        val activity = openMemberPage()
        renew(activity, "user01")
        assertEquals(activity.getString(R.string.renew_member_fail), ShadowToast.getTextOfLatestToast())
        // Renewal of a non-empty account reaches the billing for vip_month. It gets the same
        // no-service failure as a purchase, and that failure gives the failure toast.
        assertEquals(listOf("Pay: purchase vip_month failed: no payment service"), asked)
        assertFalse(activity.isFinishing)
    }
}
