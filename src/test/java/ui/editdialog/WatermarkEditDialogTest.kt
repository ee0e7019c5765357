/*
 * Drives the watermark edit sheet end to end. A WatermarkTemplateView shows template 0,0, and the
 * preview dialog's edit cover opens WatermarkEditDialog. The test switches weather off and types a
 * remark through WatermarkInputDialog, then checks both the rendered texts and watermarkJsonInfo.
 * A second test feeds WatermarkAdapter a logo row directly. WatermarkTestKit services are
 * registered before each test and removed after it.
 */
package ui.editdialog

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ui.BaseBindingAdapter.PreviewViewHolder
import app.binding.CardImageBinding
import app.customtext.WatermarkInputDialog
import app.watermark.prefs.WatermarkPrefs
import com.syderia.config.model.WatermarkTypeInfo
import com.google.gson.JsonParser
import com.syderia.cam.widget.watermark.WatermarkTemplateView
import com.syderia.ui.edit.model.WatermarkItemInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ui.watermark.WatermarkAdapter
import watermark.preview.WatermarkPreviewDialog
import watermark.preview.WatermarkPreviewFragment
import watermark.text.WatermarkWidgetOne
import watermark.widget.base.WatermarkTestKit
import java.time.Duration

/** The edit sheet of the shown watermark: opened from the picker's edit cover; hide an item, change a text. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatermarkEditDialogTest {

    @Before
    fun services() = WatermarkTestKit.registerServices()

    @After
    fun dropServices() = WatermarkTestKit.unregisterServices()

    /**
     * Advances the paused main looper by ms; with the default 0 it runs only tasks already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Waits (at most 2 s) until the template's texts pass [check]; returns them. */
    private fun shown(view: android.view.View, check: (List<String>) -> Boolean): List<String> {
        // Each round advances looper time 10 ms and sleeps 10 ms of wall clock. After 200 rounds
        // it returns whatever texts are shown and leaves the verdict to the caller's assertions.
        repeat(200) {
            idle(10)
            if (check(WatermarkTestKit.texts(view))) return WatermarkTestKit.texts(view)
            Thread.sleep(10)
        }
        return WatermarkTestKit.texts(view)
    }

    @Test
    fun hidingAnItemAndChangingATextReachTheTemplateAndItsJson() {
        // The stored current type is the same 0,0 that is passed to setWatermarkType below.
        WatermarkPrefs.curWatermarkType = WatermarkTypeInfo(0, 0)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val template = WatermarkTemplateView(activity, null)
        activity.setContentView(template, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        template.setWatermarkType(0, 0)
        // The cast fails the test if type 0,0 builds a different first child in customWm.
        val watermark = template.customWm.getChildAt(0) as WatermarkWidgetOne
        // The weather must be shown first, so the later check that it is gone proves the toggle
        // removed it.
        shown(watermark) { it.any { text -> text.contains(WatermarkTestKit.WEATHER) } }

        // The picker marks the shown template; its edit cover opens the sheet.
        WatermarkPreviewDialog.newInstance("photo").show(activity.supportFragmentManager, "preview")
        idle()
        // single() requires exactly one preview dialog; among its child pages, the resumed one is
        // the page on screen.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<WatermarkPreviewDialog>().single()
            .childFragmentManager.fragments.filterIsInstance<WatermarkPreviewFragment>().first { it.isResumed }
        @Suppress("UNCHECKED_CAST")
        val card = (page.mBinding.recyclerView.findViewHolderForAdapterPosition(0) as PreviewViewHolder<CardImageBinding>).binding
        card.contentLayout.performClick()
        // 300 ms of looper time lets the sheet's show transaction and any delayed step run before
        // the sheet is looked up.
        idle(300)
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<WatermarkEditDialog>().single()
        assertTrue(sheet.dialog!!.isShowing)

        // Finds a row's holder through the index of its itemType in the current list. A missing
        // type gives index -1, and a row that is not laid out gives a null holder; either fails
        // the cast.
        fun row(type: Int) = (sheet.binding.recyclerView.findViewHolderForAdapterPosition(
            sheet.adapter.currentList.indexOfFirst { it.itemType == type }
        ) as WatermarkAdapter.ContentViewHolder).binding.binding
        // Weather off.
        row(2).imageB.performClick()
        // The remark's text.
        row(5).root.performClick()
        idle()
        // The input dialog is a child fragment of the sheet, not of the activity.
        val input = sheet.childFragmentManager.fragments.filterIsInstance<WatermarkInputDialog>().single()
        input.binding.etInput.setText("设备巡检完毕")
        input.binding.tvConfirm.performClick()
        // Both edits are checked on the same rendered widget: the new remark appears and the
        // weather text is gone.
        val texts = shown(watermark) { it.any { text -> text.contains("设备巡检完毕") } }
        assertTrue(texts.toString(), texts.any { it.contains("设备巡检完毕") })
        assertFalse(texts.toString(), texts.any { it.contains(WatermarkTestKit.WEATHER) })
        // The state a photo saves with it.
        val json = JsonParser.parseString(template.watermarkJsonInfo).asJsonObject
        // After the toggle, the weather entry's switchType in the saved JSON is 1.
        assertEquals(1, json["weather"].asJsonObject["switchType"].asInt)
        assertEquals("设备巡检完毕", json["data"].asJsonObject["remark"].asJsonObject["content"].asString)
    }

    /** Switching the logo row off goes through the switch payload; its logo stays. */
    @Test
    fun switchingTheLogoRowOffKeepsItsLogo() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The adapter is used alone in a bare RecyclerView, without the sheet.
        val adapter = WatermarkAdapter()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        // The row uses itemType 8 and holds a logo URI in extra.
        val logo = WatermarkItemInfo(itemType = 8, contentPrefix = "Logo", extra = "file:///logo.png")
        adapter.submitList(listOf(logo))
        idle()
        // copy changes only switchType, so the new list differs from the first in that field
        // alone.
        adapter.submitList(listOf(logo.copy(switchType = 1)))
        var tries = 0
        // Polls at most 200 rounds until the adapter's current list holds the new item. A final
        // idle then lets the rebind run before the row is read.
        while (adapter.currentList[0].switchType != 1 && tries++ < 200) {
            idle(10)
            Thread.sleep(10)
        }
        idle()
        val row = (list.findViewHolderForAdapterPosition(0) as WatermarkAdapter.ContentViewHolder).binding.binding
        // An unselected imageB marks the row as off, while the logo image stays visible.
        assertFalse(row.imageB.isSelected)
        assertEquals(View.VISIBLE, row.ivLogo.visibility)
    }
}
