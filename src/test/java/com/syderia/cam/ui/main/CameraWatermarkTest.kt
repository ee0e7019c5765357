/*
 * Starts MainActivity and reads the texts of the photo tab's watermark view, which is the first
 * child of its watermark container. Before each test the camera prompt is marked as asked,
 * watermark type (1, 3) is set and the kit's device fix is installed. After each test the weather
 * locator is destroyed and the location flow cleared. The tests cover a reopen, a clock-driven
 * time row, and an address picked through the edit sheet and the address change screen.
 */
package com.syderia.cam.ui.main

import android.os.Looper
import app.base.ui.BaseBindingAdapter.PreviewViewHolder
import app.binding.CardImageBinding
import app.location.WeatherLocator
import app.photo.PhotoFragment
import app.service.ServiceCreator
import app.watermark.prefs.WatermarkPrefs
import com.syderia.config.model.WatermarkTypeInfo
import com.syderia.location.ui.change.AddressChangeActivity
import location.LocationFlowProvider
import org.junit.After
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import prefs.CameraPrefs
import ui.editdialog.WatermarkEditDialog
import ui.watermark.WatermarkAdapter
import util.timer.MainHandlerTask
import watermark.preview.WatermarkPreviewDialog
import watermark.preview.WatermarkPreviewFragment
import watermark.widget.base.BaseWatermarkView
import watermark.widget.base.WatermarkTestKit
import java.time.Duration

/** The photo tab's watermark as MainActivity shows it: a device fix (天安门, kept 3 minutes), the default clock-in list. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class CameraWatermarkTest {

    @Before
    fun fix() {
        CameraPrefs.cameraAsked = true
        WatermarkPrefs.curWatermarkType = WatermarkTypeInfo(1, 3)
        WatermarkTestKit.deviceFix()
    }

    @After
    fun clearFix() {
        // Destroys the weather locator instance, so the next test starts without it.
        ServiceCreator(WeatherLocator::class.java).create().destroy()
        LocationFlowProvider.locationFlow.value = null
    }

    /**
     * Unlike the other files' helper, this one does not throw: it gives up after 3 s and leaves
     * the failure to the caller's assert.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 3000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    private fun ActivityController<MainActivity>.watermark(): BaseWatermarkView<*> {
        val photo = get().supportFragmentManager.fragments.filterIsInstance<PhotoFragment>().single()
        return photo.binding.wmTemplate.customWm.getChildAt(0) as BaseWatermarkView<*>
    }

    /**
     * Waits up to 3 s for the text, then checks once more and returns false rather than throwing.
     */
    private fun BaseWatermarkView<*>.shows(text: String): Boolean {
        waitFor { WatermarkTestKit.texts(this).any { text in it } }
        return WatermarkTestKit.texts(this).any { text in it }
    }

    @Test
    fun theRowsShowAgainWhenTheAppIsReopenedWithinTheFixsCacheTime() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The message texts are read before shows waits, so a failure reports what was displayed
        // at that moment.
        assertTrue(WatermarkTestKit.texts(first.watermark()).toString(), first.watermark().shows("北京市天安门"))
        // The first activity is fully destroyed before the second starts.
        first.pause().stop().destroy()

        val again = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(WatermarkTestKit.texts(again.watermark()).toString(), again.watermark().shows("北京市天安门"))
    }

    @Test
    fun theTimeRowMovesOnWithTheClock() {
        // The work kind's list: its time is a row of the list.
        WatermarkPrefs.curWatermarkType = WatermarkTypeInfo(2, 0)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val watermark = main.watermark()
        assertTrue(watermark.shows("北京市天安门"))
        // Snapshot taken once the address is on screen.
        val before = WatermarkTestKit.texts(watermark)
        // A minute of the start task's one-second timer.
        repeat(60) { MainHandlerTask().run() }
        // The texts change only after the posted work runs, so this polls for up to 3 s.
        waitFor { WatermarkTestKit.texts(watermark) != before }
        assertNotEquals(before, WatermarkTestKit.texts(watermark))
    }

    @Test
    fun aPlacePickedThroughTheEditSheetsAddressRowShowsOnTheCamerasWatermark() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val watermark = main.watermark()
        assertTrue(watermark.shows("北京市天安门"))
        val photo = main.get().supportFragmentManager.fragments.filterIsInstance<PhotoFragment>().single()
        // The picker's edit cover on the shown template opens the edit sheet.
        photo.binding.cameraBottom.binding.llWatermark.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Several pages are attached; the one that is both resumed and shown is the visible page.
        val page = photo.childFragmentManager.fragments.filterIsInstance<WatermarkPreviewDialog>().single()
            .childFragmentManager.fragments.filterIsInstance<WatermarkPreviewFragment>().first { it.isResumed && it.view?.isShown == true }
        // The cast is unchecked because the holder's binding type is generic.
        @Suppress("UNCHECKED_CAST")
        (page.mBinding.recyclerView.findViewHolderForAdapterPosition(3) as PreviewViewHolder<CardImageBinding>).binding.contentLayout.performClick()
        // Advances the looper 300 ms so the edit sheet is opened before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val sheet = main.get().supportFragmentManager.fragments.filterIsInstance<WatermarkEditDialog>().single()
        // indexOfFirst returns -1 if no item has type 1; the holder lookup then returns null and
        // the cast fails.
        val addressRow = sheet.adapter.currentList.indexOfFirst { it.itemType == 1 }
        (sheet.binding.recyclerView.findViewHolderForAdapterPosition(addressRow) as WatermarkAdapter.ContentViewHolder).binding.binding.root.performClick()

        // The address row click started AddressChangeActivity; its intent is used to build that
        // screen here.
        val started = shadowOf(main.get()).nextStartedActivity
        val change = Robolectric.buildActivity(AddressChangeActivity::class.java, started).setup().get()
        // Polls for up to 3 s until the list holds the wanted place.
        waitFor { change.adapter.currentList.any { it.title == "故宫博物院" } }
        // Calls the adapter's click callback directly with that item.
        change.adapter.onItemClick!!(change.adapter.currentList.first { it.title == "故宫博物院" })
        change.binding.tvSave.performClick()
        assertTrue(change.isFinishing)

        // The watermark view read before the edit must itself update to the picked place.
        assertTrue(WatermarkTestKit.texts(watermark).toString(), watermark.shows("故宫博物院"))
    }
}
